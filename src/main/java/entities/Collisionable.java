/*
 * Hit-box contract: the mover gets doCollision, the entity hit gets receiveCollision.
 */
package entities;

import org.newdawn.slick.geom.Shape;

public interface Collisionable {
    public void doCollision(Collisionable c);
    public void receiveCollision(Collisionable c);
    public Shape getHitBox();
}
