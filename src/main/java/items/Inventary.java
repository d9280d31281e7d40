/*
 * Holds a player's two weapon slots and a potion list capped at MAX_POTIONS. The constructor seeds
 * three potions of each kind, each use method consumes the first potion of its kind, and
 * contarPotions reports counts by type for the inventory screen. Swapping exchanges the active
 * slot weapon1 with weaponAux.
 */
package items;

import entities.Subject;

import items.potions.DamagePotion;
import items.potions.HealthPotion;
import items.potions.SpeedPotion;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;

public class Inventary {
    public static final int MAX_POTIONS=20;
    private WeaponItem weapon1=null;
    private WeaponItem weaponAux=null;
    /**
     * Potions are kept in insertion order, so the use methods take the earliest one of a kind.
     */
    private ArrayList <Potion> potions=new ArrayList <Potion>();

    public Inventary() {
        //Es medio paco, pero bueno...
        for (int i = 0; i < 3; i++) {
            try {
                this.addPotion(new HealthPotion(1));
                this.addPotion(new SpeedPotion(1));
                this.addPotion(new DamagePotion(1));
            } catch (SlickException ex) {
                Logger.getLogger(Inventary.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Puts the new weapon in the reserve slot, replacing whatever was there; weapon1 is left
     * untouched.
     */
    public void addWeapon(WeaponItem w){
        this.weaponAux=w;
    }

    public boolean addPotion(Potion p){
        // Once 20 potions are held, further adds are dropped and report false.
        if(this.potions.size()<MAX_POTIONS)
            return this.potions.add(p);
        return false;
    }
    
    
    /**
     * Metodo para contar potions.
     * @return 
     */
    
    public Integer[] contarPotions(){
        Integer[] aux =new Integer[3];
        for (int i = 0; i < 3; i++)
            aux[i]=0;
        for (Potion p : this.potions) {
            // Each potion's type (0 to 2) picks the slot; three of each kind gives {3, 3, 3}, and
            // an empty list gives {0, 0, 0}.
            aux[p.getType()]++;
        }
        return aux;
    }
    
    public void setWeapon1(WeaponItem weapon1) {
        this.weapon1 = weapon1;
    }

    public void setWeaponAux(WeaponItem weaponAux) {
        this.weaponAux = weaponAux;
    }

    public WeaponItem getWeapon1() {
        return weapon1;
    }

    public WeaponItem getWeaponAux() {
        return weaponAux;
    }
    
    /**
     * Metodo para swappear la weapon1 con la weaponAux.
     */

    public void SwapWeapons() {
        WeaponItem aux;
        aux=this.weapon1;
        this.weapon1 = this.weaponAux;
        this.weaponAux = aux;
    }

    public ArrayList<Potion> getPotions() {
        return potions;
    }


    public void setPotions(ArrayList<Potion> potions) {
        this.potions = potions;
    }
    
    public boolean useHealthPotion(Subject s){
        for (Potion p : this.potions) {
            if(p instanceof HealthPotion){
                ((HealthPotion)p).use(s);
                // Removing inside the for-each is followed at once by return, so the iterator
                // never advances after the list changes.
                this.potions.remove(p);
                return true;
            }
        }
        return false;
    }
    
     public boolean useSpeedPotion(Subject s){
        for (Potion p : this.potions) {
            if(p instanceof SpeedPotion){
                ((SpeedPotion)p).use(s);
                this.potions.remove(p);
                return true;
            }
        }
        return false;
    }
    
     public boolean useDamagePotion(Subject s){
        for (Potion p : this.potions) {
            if(p instanceof DamagePotion){
                ((DamagePotion)p).use(s);
                this.potions.remove(p);
                return true;
            }
        }
        return false;
     }
    
    
     public boolean useSleepPotion(Subject s){
        for (Potion p : this.potions) {
            if(p instanceof SpeedPotion){
                ((SpeedPotion)p).use(s);
                this.potions.remove(p);
                return true;
            }
        }
        return false;
    }
   
    
}
