/*
 * Rectangular one-shot trigger that spawns enemies through EnemyFactory when the player first
 * moves into it. One constructor sets a count of warriors and the other marks the spawner as a
 * boss spawner. objectOver checks the used flag, so later overlaps create nothing.
 */
package detectors;

import entities.EnemyFactory;
import entities.NPC;
import entities.Player;

import java.util.ArrayList;

import org.newdawn.slick.geom.Rectangle;
import org.newdawn.slick.geom.Shape;

import states.GameState;

public class EnemySpawner extends Rectangle implements Detector {
    
    private boolean used;
    private int numEnemies;
    private ArrayList<NPC> enemies;
    private boolean boss;
    private int level;
    private GameState game;
    private int createX;
    private int createY;
    
    public EnemySpawner(GameState game, int createX, int createY, int numEnemies, int level, 
        float x, float y, float width, float height) {
        super(x, y, width, height);
        this.game=game;
        this.createX=createX;
        this.createY=createY;
        this.numEnemies=numEnemies;
        enemies = new ArrayList<NPC>();
        this.level=level;
        boss=false;
    }
    
    /**
     * Boss variant: numEnemies stays 0, and objectOver only reads it on the warrior path.
     */
    public EnemySpawner(GameState game, int createX, int createY, int level,
            float x, float y, float width, float height) {
        super(x, y, width, height);
        this.game=game;
        this.createX=createX;
        this.createY=createY;
        this.boss=true;
        this.level=level;
    }
    
    @Override
    public void objectOver(Object obj) {
        if (obj instanceof Player && !used) {
            // Marked used before spawning, so repeated overlaps in the following frames spawn
            // nothing more.
            this.used=true;
            if (this.boss) {
                EnemyFactory.newBosses(game, level, createX, createY);
            }
            else {
                // Warriors are laid out in a row 90 units apart: with numEnemies 3 they appear at
                // createX, createX+90 and createX+180, all at createY.
                for(int i=0; i<numEnemies; i++) {
                EnemyFactory.newWarrior(game, level, createX+90*i, createY); // crea un NPC en la posición
            }
            }
            
        }
    }

    @Override
    public Shape getArea() {
        return this;
    }
    
    
    
}
