/*
 * An abstract Subject that is also a Mover, so A* path finding can be run for it; subclasses
 * supply the name and AI handler.
 */
package entities;

import org.newdawn.slick.Image;
import org.newdawn.slick.util.pathfinding.Mover;

import states.GameState;

public abstract class NPC extends Subject implements Mover {
	public NPC(GameState gameState,int health, int power, float speed, CollisionHandler collisionHandler, Image sprite, float x,
            float y, float width, float height) {
		super(health, power, speed, collisionHandler, sprite, x, y, width, height);
	}
	public abstract String getName();

    public abstract void setName(String name);

    public abstract AIHandlerBasic getAiHandler();

    public abstract void setAiHandler(AIHandlerBasic aiHandler);
}
