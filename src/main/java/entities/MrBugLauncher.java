/*
 * A rectangular trigger area that fires at most once, and only while enabled. When an object is
 * over it, it starts a dialogue, adds a MrBug at the launcher's own position to the game's
 * entities, and enables every Enabled detector with identifier 7. It is itself Enabled, so other
 * detectors can switch it by its identifier.
 */
package entities;

import detectors.Detector;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import states.GameState;

public class MrBugLauncher extends Rectangle implements Detector, Enabled {

    private GameState game;
    private float initY;
    private float initX;
    private boolean activated;
    private boolean enabled;
    private int identifier;

    public MrBugLauncher(int identifier, boolean enabled, GameState game, float initX, float initY, float x, float y,
            float width, float height) {
        super(x, y, width, height);
        this.identifier = identifier;
        this.enabled = enabled;
        this.game = game;
        this.initX = initX;
        this.initY = initY;
    }

    @Override
    public void objectOver(Object obj) {
        // Setting activated means later overlaps do nothing, even if the launcher is disabled and
        // enabled again.
        if (!activated && enabled) {
            game.initDialogue("./res/dialogues/aux_dialogues.txt", 13);
            activated = true;
            Subject mrbug = null;
            try {
                mrbug = new MrBug(game, this.x, this.y);
            } catch (SlickException ex) {
                Logger.getLogger(MrBugLauncher.class.getName()).log(Level.SEVERE, null, ex);
            }
            game.getEntities().add(mrbug);
            // The lookup happens at trigger time, so it reaches the detectors registered for the
            // current map.
            ArrayList<Enabled> aux = game.getMap().getEnabledEntityById(game.getCollisionHandler(), 7);
            for (Enabled e : aux)
                e.enable();
        }
    }

    @Override
    public Shape getArea() {
        return this;
    }

    @Override
    public void enable() {
        this.enabled = true;
    }

    @Override
    public void disable() {
        this.enabled = false;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }

    @Override
    public int getIdentifier() {
        return identifier;
    }

}
