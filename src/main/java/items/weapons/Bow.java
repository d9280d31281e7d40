/*
 * Fires arrows on behalf of a subject. attack checks a cooldown in wall-clock milliseconds,
 * re-aims from the holder's facing when the holder is a Player, then builds an Arrow at the stored
 * spawn point and registers it with both the collision handler and the arrow handler. The aim
 * state (ax, ay, dx, dy) is shared by the two aimBow overloads and attack. For a holder that is
 * not a Player, aimBow(s, dx, dy) must run before attack, or the previous aim is reused.
 * deleteArrow undoes both registrations.
 */
package items.weapons;

import entities.CollisionHandler;
import entities.Player;
import entities.Subject;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.Sound;

/**
 * Arma de tipo arco que dispara flechas.
 * 
 */

public class Bow extends Weapon{
    

    /**
     * Starts at 0, so the first attack passes the cooldown test at once.
     */
    private long lastTimeShoot;
    private int numberOfArrows = 10;
    private CollisionHandler collisionHandler;
    private ArrowHandler ah;

    private Sound arrowSound;
    private Class friendly;
    
    /**
     * Direction of the next arrow. It is handed to Arrow, which multiplies each component by the
     * frame delta to move it.
     */
    private float dx;
    private float dy;
    /**
     * Spawn point of the next arrow, offset from the holder's position along the aim direction.
     */
    private float ax;
    private float ay;
    
    private Image arrow;
    
    /**
     * Construye un arco con la dirección de imagen indicada
     * como parámetros.
     * 
     * @param Dmg
     * @param Dist
     * @param Delay
     * @param Ap
     * @param Pen
     * 
     */
    public Bow(Class friendly, ArrowHandler ah, int Dmg,int Dist,int Delay,int Ap,
                                    float Pen, CollisionHandler collisionHandler) {
        super(Dmg,Dist,Delay,Ap,Pen);
        this.collisionHandler = collisionHandler;
        this.ah = ah;
        this.friendly = friendly;
        
        // Load failures are only logged, so the constructor does not declare SlickException.
        try {
            arrowSound = new Sound("res/sonido/flecha.wav");
            arrow = new Image("res/armas/flecha.png"); 
        } catch (SlickException ex) {
            Logger.getLogger(Player.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Aims along the holder's four-way facing. Left spawns 35 px left of the holder, right 15 px
     * right, and up or down 30 px away, with a unit step as direction. Example: a subject at (100,
     * 50) facing R gives spawn (115, 50) and direction (1, 0).
     */
    public void aimBow(Subject s) {
        
        //FALTA ENEMIGO
         switch (s.direction()){
            case L:
                System.out.println("Izquierda");
                ax = s.getSubjectX()-35;
                ay = s.getSubjectY();
                System.out.println("Derecha");
                dx=-1;
                dy=0;
                break;
            case R:
                ax = s.getSubjectX()+15;
                ay = s.getSubjectY();
                dx=1;
                dy=0;
                    
                break;
            case U:
                System.out.println("arriba");
                ax = s.getSubjectX();
                ay = s.getSubjectY()-30;
                dy=-1;
                dx=0;
                break;
            case D:
                System.out.println("abajo");
                ax = s.getSubjectX();
                ay = s.getSubjectY()+30;
                dy=1;
                dx=0;
                break;
        }
    }
    
    /**
     * Each spawn offset is the direction component times the bounding-circle radius: half of it
     * when the component is positive, three quarters otherwise. Example: radius 40 at (100, 50)
     * with dx = -1, dy = 0 gives ax = 100 - 30 = 70 and ay = 50 + 0 = 50.
     */
    public void aimBow(Subject s, float dx, float dy) {
        this.dx = dx;
        this.dy = dy;

        if(dx>0) {
            ax = s.getSubjectX()+(dx*s.getBoundingCircleRadius()*0.5f);
        } else {
             ax = s.getSubjectX()+(dx*s.getBoundingCircleRadius()*0.75f);
        }
        
        if(dy>0) {
            ay = s.getSubjectY()+(dy*s.getBoundingCircleRadius()*0.5f);
        } else {
            ay = s.getSubjectY()+(dy*s.getBoundingCircleRadius()*0.75f);
        }
    }
    
    @Override
    public void attack (Subject s) {
        super.attack(s);
        
        System.out.println("Arco ataca");
        // Fires only when more than getDelay() ms have passed since the last shot. Calls inside
        // that window do nothing beyond super.attack.
        if(System.currentTimeMillis() > lastTimeShoot + this.getDelay()) {
            this.arrowSound.play();
             
            // Only Player holders are re-aimed here from their facing. Other subjects reuse the
            // aim stored by an earlier aimBow call.
            if(s instanceof Player) {
                aimBow(s);

            }
                      
                try {
                    System.out.println("Y: " + dy + " X: " + dx);
                    
                    // The arrow sprite is 48 by 26 px and carries this bow, so its hit damage
                    // comes from getDamage().
                    Arrow arr = new Arrow(arrow, friendly, dx, dy, this, ah, this.getSpeed(),
                                                collisionHandler, ax, ay, 48, 26);
                    
                    // The arrow is registered with both handlers so it can collide and be moved
                    // and rendered. Arrow.doCollision removes it from both again.
                    collisionHandler.insertCollisionable(arr);
                    ah.addArrow(arr);
                    System.out.println("Flecha añadida");
                } catch (SlickException ex) {
                    Logger.getLogger(Bow.class.getName()).log(Level.SEVERE, null, ex);
                }
            
            // Stamped after the attempt even if creating the arrow threw, so a failed shot still
            // starts the cooldown.
            lastTimeShoot = System.currentTimeMillis();
        }  
    }
    
    /**
     * True only when both removals succeed. Because of &&, the collision handler is not touched
     * when the arrow was not in the arrow list.
     */
    public boolean deleteArrow(Arrow a) {
        
        return (ah.deleteArrow(a) &&
                collisionHandler.removeCollisionable(a));
    }

    @Override
    public void soundHit() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    public Image getArrow() {
        return arrow;
    }

    public void setArrow(Image arrow) {
        this.arrow = arrow;
    }

}
