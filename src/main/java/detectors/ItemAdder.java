/*
 * Rectangular pickup area that hands potions and an optional weapon to the player who moves over
 * it. The counted constructor builds everything up front. objectOver moves what the inventory
 * accepts and keeps the rest, so a later visit can collect the remainder.
 */
package detectors;

import entities.Player;

import items.ItemFactory;
import items.Potion;
import items.WeaponItem;
import items.potions.DamagePotion;
import items.potions.HealthPotion;
import items.potions.SpeedPotion;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

public class ItemAdder extends Rectangle implements Detector {

    private WeaponItem weaponItem;
    private ArrayList<Potion> potions;
    
    /**
     * Starts with an empty potion list and no weapon, so objectOver gives nothing.
     */
    public ItemAdder(float x, float y, float width, float height) {
        super(x, y, width, height);
        potions= new ArrayList<Potion>();
    }
    
    //constructor en el que hay que pasarle la cantidad de cada tipo de poción
    // y sword puede ser true o false, true para espada, false para arco
    public ItemAdder (int x, int y, int width, int height, int hp, int sp, int dp, int potionLevel, int weaponLevel, boolean sword) {
        super(x, y, width, height);
        System.out.println("ItemAdder");
        int total=hp+dp+sp;
        potions= new ArrayList<Potion>();
        // Potions are queued health first, then damage, then speed. A SlickException is only
        // logged, and whatever was built before it is kept.
        try {
            
           for (int i=0; i<hp; i++) {
                potions.add(new HealthPotion(potionLevel));
            }
            for (int i=0; i<dp; i++) {
                potions.add(new DamagePotion(potionLevel));
            }
           
            for (int i=0; i<sp; i++) {
                potions.add(new SpeedPotion(potionLevel));
            }
            // A weaponLevel of 0 or below means no weapon is offered.
            if (weaponLevel>0) {
                if (sword) {
                    weaponItem=ItemFactory.newSwordItem(Player.class, weaponLevel);
                }
                else {
                    weaponItem= ItemFactory.newBowItem(Player.class, weaponLevel);
                }
            }
        } catch (SlickException ex) {
            Logger.getLogger(ItemAdder.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void objectOver(Object obj) {
        if (obj instanceof Player) {
            if (weaponItem!=null) {
            ( (Player) obj).getInventary().setWeaponAux(weaponItem);
            System.out.println("Añadido arma");
            // Cleared so the weapon is given only once.
            weaponItem=null;
        }
        if (potions!=null) {
            // When addPotion accepts a potion, it is removed and i is stepped back, so the element
            // that slides into slot i is not skipped. For example, with three potions and only the
            // first accepted, two remain for the next visit.
            for (int i=0; i<potions.size(); i++) {
                if (((Player)obj).getInventary().addPotion(potions.get(i))) {
                    System.out.println("Añadido poción");
                    potions.remove(i);
                    i--;
                }
            }
        }
        
    }
    }

    @Override
    public Shape getArea() {
        return this;
    }
    
}
