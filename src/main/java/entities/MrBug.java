/*
 * A short-lived animated entity that alternates between two 32×32 images every 500 ms and drifts
 * left at speed 3. Each update it moves while it is within 640 pixels of where it started, and
 * once past that it removes itself from the game's entity list.
 */
package entities;

import org.newdawn.slick.Animation;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;

import states.GameState;

public class MrBug extends Subject {

    private static final int CHANGE_SPEED = 500;
    private int distance = 640;
    private float initX;
    private GameState game;

    public MrBug(GameState game, float x, float y) throws SlickException {
        // Health 0, power 0, speed 3 and no collision handler are passed up; the overridden
        // moveLeft never uses a handler.
        super(0, 0, 3, null, new Image("./res/bug/bug32x32.png"), x, y, 32, 32);
        Image[] imgs = new Image[2];
        imgs[0] = new Image("./res/bug/bug32x32.png");
        imgs[1] = new Image("./res/bug/bugbin32x32.png");
        Animation an = new Animation(imgs, CHANGE_SPEED);
        initAnimations(an, an, an, an);
        initX = x;
        this.game = game;
    }

    @Override
    public boolean moveLeft(long delta) {
        // Changes x directly, skipping collision checks and the movement lock; with delta 16 it
        // moves 4.8 pixels.
        x -= delta * 0.1f * getSpeed();
        return true;
    }

    @Override
    public void update(GameContainer gc, long delta) {
        // With an initial x of 1000, it keeps moving until x falls below 360, i.e. an offset under
        // -640.
        int aux = (int) (this.getX() - initX);
        if (aux <= distance && aux >= -distance)
            moveLeft(delta);
        else {
            game.getEntities().remove(this);
        }
    }

}
