/*
 * Melee weapon that strikes by testing a rectangle placed in front of its holder. Once the
 * cooldown has passed, attack places the rectangle r beside the subject according to its facing.
 * It then hands r and this sword to the subject's collision handler. r is shared with getHitBox,
 * so the hit box is whatever rectangle the latest attack placed. doCollision damages only Subject
 * receptors whose class is not the friendly class.
 */
package items.weapons;

import entities.Collisionable;
import entities.Subject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Animation;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

/**
 * Arma de tipo espada que golpea a las entidades cercanas.
 * 
 */

public class Sword extends Weapon implements Collisionable{
    
    /**
     * Thickness of the strike rectangle across the facing axis; its length along that axis is
     * getDistance().
     */
    public static final int ATTACK_WIDTH = 32;
    private long lastTimeAttacked;
    private Sound swHit;
    private Sound swMiss;
    /**
     * Copy of the constructor's Delay, used as the cooldown in milliseconds between swings.
     */
    private int delay;
    private Class friendly;
    private Rectangle r;
    
    Animation up = new Animation(false);
    Animation down = new Animation(false);
    Animation left = new Animation(false);
    Animation right = new Animation(false);
        
    /**
     * Constructor de la Sword
     * 
     * @param Dmg: Daño de la espada
     * @param Dist:
     * @param Delay:
     * @param Av:
     * @param Pen:
     * @throws SlickException 
     */
    public Sword(Class friendly, int Dmg, int Dist, int Delay, int Av, int Pen) throws SlickException {
        super(Dmg,Dist,Delay,Av,Pen);
        this.delay =Delay;
        this.friendly = friendly;
        
        try {
            swHit = new Sound("res/sonido/golpeespada.wav");
            swMiss = new Sound("res/sonido/falloespada.wav");
        } catch (SlickException ex) {
            Logger.getLogger(Sword.class.getName()).log(Level.SEVERE, null, ex);
        }
        
        // Placeholder hit box, so getHitBox has a rectangle before the first attack.
        r = new Rectangle(100, 200 ,32,32);

    }

    /**
     * Función que determina commo ataca el Sujeto segun el tipo de espada que tenga
     * La primera parte es deducir la posición del rectángulo de animación.
     * 
     * @param s 
     */
    @Override
    public void attack(Subject s) {
        super.attack(s);    
        
        float x=0, y=0;
        // The miss sound plays on every swing that passes the cooldown; the hit sound plays in
        // addition from doCollision.
        if (System.currentTimeMillis() > this.lastTimeAttacked+this.delay) {
            this.swMiss.play();
            switch (s.direction()){ 
            case L:
                System.out.println("Izquierda");
                // Left and up boxes end one pixel before the subject's coordinate. Example: x =
                // 200 and distance 40 give a box starting at 159 and spanning 159 to 199.
                x = s.getSubjectX()-getDistance()-1;
                y = s.getSubjectY();
                r= new Rectangle(x, y ,getDistance(),ATTACK_WIDTH);
                break;
            case R:
                System.out.println("Derecha");
                // Right and down boxes start 33 px past the subject's x or y.
                x = s.getSubjectX()+33;
                y = s.getSubjectY();
                r= new Rectangle(x, y ,getDistance(),ATTACK_WIDTH);
                break;
            case U:
                System.out.println("arriba");
                x = s.getSubjectX();
                y = s.getSubjectY()-getDistance()-1;
                r= new Rectangle(x, y ,ATTACK_WIDTH,getDistance());
                break;
            case D:
                System.out.println("abajo");
                x = s.getSubjectX();
                y = s.getSubjectY()+33;
                r= new Rectangle(x, y ,ATTACK_WIDTH,getDistance());
                break;
            }
            // The placed rectangle is handed over together with this sword, which supplies the
            // collision callbacks.
            s.getCollisionHandler().tryMovingThrough(r, this);
            // The cooldown restarts from the swing, whether or not anything was hit.
            this.lastTimeAttacked = System.currentTimeMillis();
        }
    }
    
    /**
     * Realiza la operacion necesaria al colisionar con otra entidad.
     * 
     * @param receptor 
     */
    
    @Override
    public void doCollision(Collisionable receptor) {
        
        // The check is exact class equality, so only receptors whose class is exactly friendly are
        // spared.
        if(receptor != null && !receptor.getClass().equals(friendly)) {
            
            if(receptor instanceof Subject) {
                // Uses getTotalDamage, while arrows from a Bow use getDamage.
                this.swHit.play();
                ((Subject)receptor).receiveDamage(this.getTotalDamage());
            }
        }       
    }
    
    @Override
    public void receiveCollision(Collisionable author) {
        doCollision(author);
    }
    
    @Override
    public Shape getHitBox() {
        return r;
    }

    @Override
    public void soundHit() {
        this.swHit.play();
    }
}
