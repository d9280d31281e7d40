package items.weapons;

import entities.CollisionHandler;
import entities.Collisionable;
import entities.MobileEntity;
import entities.Subject;

import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;

/**
 * Clase que implementa la interfaz entre el bow y el arrowhandler
 * gestiona las colisiones de las flechas con el resto de entidades.
 * 
 */

public class Arrow extends MobileEntity{

    private ArrowHandler ah;
    private CollisionHandler ch;
    private Bow bow;
    private float startX;
    private float startY;
    private float dx;
    private float dy;
    private Class friendly;

    /**
     * Construye un objeto arrow con una image asociada, una direccion (dx, dy)
     * una velocidad asociada, la posicion de partida y el tamaño del sprite.
     * 
     * @param arrow
     * @param friendly
     * @param dx
     * @param dy
     * @param bow
     * @param ah
     * @param speed
     * @param ch
     * @param x
     * @param y
     * @param width
     * @param height
     * @throws SlickException 
     */
    public Arrow(Image arrow, Class friendly, float dx, float dy,
                  Bow bow, ArrowHandler ah, float speed, CollisionHandler ch, 
                  float x, float y, float width, float height) throws SlickException {
        super(speed,ch,arrow,x,y,width,height);
        this.bow = bow;
        this.ch = ch;
        this.ah = ah;
        this.dx = dx;
        this.dy = dy;
        this.friendly = friendly;
        this.startX = x;
        this.startY = y;
        
        // The hitbox is a thin band inside the sprite. It drops a tenth of the width at each end
        // and keeps the middle fifth of the height. A 48x26 arrow gets offsets 4.8 and 10.4 and a
        // size of 38.4 x 5.2.
        this.initHitBox(new Rectangle(x+(width/10), y+(2.f*height/5), 8.f*width/10, height/5));
        this.setImageDirection();
    }

    /**
     * Gira la imagen de la fletcha hacia la direccion en la que fue disparada.
     * 
     */
    
    public void setImageDirection() {

        double rad = 0.0;
        
        // The angle is only computed for a direction; (0,0) keeps rotation 0.
        if(dx!=0 || dy!=0) {
            // atan2 needs no division, so vertical shots work: (1,0) gives 0 degrees, (0,1) gives
            // 90 and (-1,0) gives 180.
            rad = Math.atan2(dy,dx);
        }
 
        // With dx 0, this float division yields Infinity or NaN rather than throwing.
        System.out.println("" + dy/dx + " " + Math.atan(dy/dx));
        
        this.getSprite().setRotation((float)Math.toDegrees(rad));     
    }
    
    /**
     * Funcion que se llamara en el update de arrowhandler, actualiza la posicion
     * del sprite que representa al arrow.
     * 
     * @param delta
     * @see ArrowHandler
     */ 
    public void update(long delta) {
        // Each axis is moved separately by delta times the component's magnitude. The cast to long
        // truncates: delta 16 and dx 0.7 move 11.
        if(dx > 0) {
            moveRight((long)(delta * dx));
        } else {
            // This branch also covers dx 0, which calls moveLeft(0).
            moveLeft((long)(-1 * delta * dx));
        }
        
        if(dy > 0) {
            moveDown((long)(delta * dy));
        } else {
            moveUp((long)(-1 * delta * dy));
        } 
    }
    
    /**
     * Realiza la operación necesaria cuando se produce la colisión
     * con otra entidad.
     * 
     * @param receptor
     */
    @Override
    public void doCollision (Collisionable receptor) {
         // Only the exact class given as friendly is spared, because equals does not match
         // subclasses. Null or friendly receptors take no damage.
         if(receptor != null && !receptor.getClass().equals(friendly)) {
        
            if(receptor instanceof Subject) {
                ((Subject)receptor).receiveDamage(bow.getDamage());
            }
           System.out.println("\tHit"); 
        } 
        // Every collision removes the arrow from both registries, whether or not anything was
        // damaged.
        ch.removeCollisionable(this);
        ah.deleteArrow(this);
    }
        
    @Override
    public void receiveCollision(Collisionable author) {
        // Being hit is handled the same way as hitting.
        doCollision(author);
    }
}
