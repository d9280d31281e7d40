/*
 * Gives a rectangle entity movement in four directions, gated by a CollisionHandler and a lock
 * shared by all entities. Each move first asks the handler about a probe rectangle placed where
 * the hit box would end up, then moves both the entity and, when it is separate, the hit box by
 * the same step. The step is speed × delta × 0.1 pixels, so speed 2 with delta 16 moves 3.2
 * pixels.
 */
package entities;

import org.newdawn.slick.Image;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

public class MobileEntity extends PhysicalEntity implements Collisionable {

    /**
     * Static, so locking stops movement for every MobileEntity at once.
     */
    private static boolean movementLock = false;
    private float speed;
    CollisionHandler collisionHandler;
    private Shape hitBox;

    public MobileEntity(float speed, CollisionHandler collisionHandler, Image sprite, float x, float y, float width,
            float height) {
        super(sprite, x, y, width, height);
        this.collisionHandler = collisionHandler;
        this.speed = speed;
        // By default the entity is its own hit box; initHitBox can replace it with a separate
        // rectangle.
        hitBox = this;
    }

    public boolean moveUp(long delta) {
        // The collision query runs before the lock is checked, and runs even while movement is
        // locked.
        if (collisionHandler.tryMovingThrough(new Rectangle(hitBox.getX(), hitBox.getY() - (speed * delta * 0.1f),
                hitBox.getWidth(), hitBox.getHeight()), this))
            if (!isMovementsLocked()) {
                setY(getY() - speed * delta * 0.1f);
                // A separate hit box is kept in absolute coordinates, so it must be shifted by the
                // same step to stay aligned with the sprite.
                if (hitBox != this) {
                    hitBox.setY(hitBox.getY() - speed * delta * 0.1f);
                }
                return true;
            }
        return false;
    }

    public boolean moveDown(long delta) {
        if (collisionHandler.tryMovingThrough(new Rectangle(hitBox.getX(), hitBox.getY() + (speed * delta * 0.1f),
                hitBox.getWidth(), hitBox.getHeight()), this))
            if (!isMovementsLocked()) {
                setY(getY() + speed * delta * 0.1f);
                if (hitBox != this) {
                    hitBox.setY(hitBox.getY() + speed * delta * 0.1f);
                }
                return true;
            }
        return false;
    }

    public boolean moveRight(long delta) {
        if (collisionHandler.tryMovingThrough(new Rectangle(hitBox.getX() + (speed * delta * 0.1f), hitBox.getY(),
                hitBox.getWidth(), hitBox.getHeight()), this))
            if (!isMovementsLocked()) {
                setX(getX() + speed * delta * 0.1f);
                if (hitBox != this) {
                    hitBox.setX(hitBox.getX() + speed * delta * 0.1f);
                }
                return true;
            }
        return false;
    }

    public boolean moveLeft(long delta) {
        if (collisionHandler.tryMovingThrough(new Rectangle(hitBox.getX() - (speed * delta * 0.1f), hitBox.getY(),
                hitBox.getWidth(), hitBox.getHeight()), this))
            if (!isMovementsLocked()) {
                setX(getX() - speed * delta * 0.1f);
                if (hitBox != this) {
                    hitBox.setX(hitBox.getX() - speed * delta * 0.1f);
                }
                return true;
            }
        return false;
    }

    public float getSpeed() {
        return speed;
    }

    public void setSpeed(float speed) {
        this.speed = speed;
    }

    @Override
    public Shape getHitBox() {
        return hitBox;
    }

    /**
     * Expects a rectangle already placed at the desired absolute position; from then on every move
     * shifts it together with the entity.
     */
    public void initHitBox(Rectangle hitBox) {
        this.hitBox = hitBox;
    }

    @Override
    public void doCollision(Collisionable receptor) {
        if (receptor != null)
            System.out.println(
                    "Collision: " + this.getClass().getName() + " hits " + receptor.getClass().getName());
    }

    @Override
    public void receiveCollision(Collisionable author) {
        if (author != null)
            System.out.println(
                    "Collision: " + this.getClass().getName() + " gets hitted by " + author.getClass().getName());
    }

    public static void lockMovements() {
        movementLock = true;
    }

    public static void unlockMovements() {
        movementLock = false;
    }

    public static boolean isMovementsLocked() {
        return movementLock;
    }

    /**
     * Moves the entity's top-left x to the given value and shifts the hit box by the same offset,
     * keeping their relative position.
     */
    public void setEntityX(float x) {
        float offsetX = x - getX();
        setX(getX() + offsetX);
        if (hitBox != this)
            hitBox.setX(hitBox.getX() + offsetX);
    }

    public void setEntityY(float y) {
        float offsetY = y - getY();
        setY(getY() + offsetY);
        if (hitBox != this)
            hitBox.setY(hitBox.getY() + offsetY);
    }

    /**
     * Reports the hit box centre, so it does not return what setEntityX was given unless the hit
     * box is centred there.
     */
    public float getEntityX() {
        return getHitBox().getCenterX();
    }

    public float getEntityY() {
        return getHitBox().getCenterY();
    }

}
