/*
 * Play state. initGameMode builds a fresh run: map, shared collision and arrow handlers, a player
 * with sword or bow, path finder, camera and GUI. It must run before update or render, since init
 * only stores the container and game. state selects GAME, INVENTARY, DIALOGUE or PAUSE: update
 * runs only in GAME, while render draws the world in the first three and adds an overlay. The open
 * and close methods change both state and the key listener that gets input. changeMap drops
 * non-player entities and reloads the map in place.
 */
package states;

import detectors.MapChanger;

import entities.Camera;
import entities.CollisionHandler;
import entities.Map;
import entities.MobileEntity;
import entities.PathFinder;
import entities.Player;
import entities.Subject;

import gui.GUI;

import items.Inventary;
import items.ItemFactory;
import items.weapons.ArrowHandler;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;

public class GameState extends BasicGameState{
    
    /**
     * Values for state; in PAUSE both render and update do nothing.
     */
    public static int GAME = 0;
    public static int INVENTARY = 1;
    public static int DIALOGUE = 2;
    public static int PAUSE = 3;
    
    private boolean gameEnded;
    
    private int id;
    private GameContainer container;
    private StateBasedGame game;

    private Map map;
    private boolean sword;
    private Camera camera;
    public CollisionHandler collisionHandler;
    private ArrowHandler ah;
    private GUI gui;
    private Player player;
    /**
     * Every entity that is updated and drawn, the player included; render re-sorts it by y each
     * frame.
     */
    private ArrayList<Subject> entities;

    private int state;
    private PathFinder pathFinder;

    public GameState(int id) {
        this.id = id;
    
    }
    
    @Override
    public int getID() {
        return this.id;
    }
    
    /**
     * Removing all key listeners before adding the GUI makes the GUI the only receiver of keys.
     * closeInventary and closeDialogue give them back to the player's input handler.
     */
    public void openInventary() {
        this.state = INVENTARY;
        container.getInput().removeAllKeyListeners();
        container.getInput().addKeyListener(gui);
    }
    
    public void closeInventary() {
        this.state = GAME;
        container.getInput().removeAllKeyListeners();
        container.getInput().addKeyListener(player.getInputHandler());
    }
    
    public void openDialogue() {
        this.state = DIALOGUE;
        container.getInput().removeAllKeyListeners();
        container.getInput().addKeyListener(gui);
    }
    
    public void closeDialogue() {
        this.state = GAME;
        container.getInput().removeAllKeyListeners();
        container.getInput().addKeyListener(player.getInputHandler());
    }

    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        this.container = container;
        this.game = game;
    }

    /**
     * The sword flag picks the starting weapon and is kept for isSword.
     */
    public void initGameMode(boolean sword) throws SlickException {
        
        this.sword = sword;
        this.gameEnded = false;
        entities = new ArrayList<>();
        this.state = GameState.GAME;
        map = new Map("01_Start_V2", "res\\maps\\01_Start_V2.tmx");
        // Singleton list, emptied of arrows left from an earlier run.
        ah = ArrowHandler.getArrowHandler(); //empty ArrayList<Arrow>
        ah.clearArrows();
        // The collision handler is a shared singleton. initCollisions(map) runs before map.init,
        // so the map receives a handler already set up for it.
        collisionHandler = CollisionHandler.getCollisionHandler();
        collisionHandler.initCollisions(map);
        map.init(collisionHandler, this);
        player = new Player(this, 10, 1, 1, 
                             collisionHandler, new Image("res\\characters\\abajo2.png"),
                             20, 200, 96, 96);
        // The earlier player's handler goes, so the new one alone takes the keys.
        container.getInput().removeAllKeyListeners();
        player.init(container, game, this);
        Inventary pInv = player.getInventary();
        // Player.class is passed as the friendly class, so the player's own sword or arrows skip
        // it in their doCollision checks.
        if(sword) {
            pInv.setWeapon1(ItemFactory.newSwordItem(Player.class, 1));
        } else {
            pInv.setWeapon1(ItemFactory.newBowItem(Player.class, 1));
        }
        // Equips whatever the inventory holds as weapon 1.
        player.setWeapon(pInv.getWeapon1().getWeapon());
        
        collisionHandler.insertCollisionable(player);
        entities.add(player);
        
        pathFinder = new PathFinder(map);
        camera = new Camera(player);
        
        camera.initCamera(container, map);
        gui = GUI.getGUI();
        gui.init(this, container, player);
    }

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
            
        // In PAUSE neither the world nor any overlay is drawn.
        if(state == GAME || state == DIALOGUE || state == INVENTARY) { //si el juego está en estado PAUSE no hace nada

            camera.translate(g);
            //QUERRÍA HACER ALGO QUE INFLUYA LO MENOS POSIBLE EN RENDIMIENTO
            
            Collections.sort(entities, new Comparator<MobileEntity>() {
                @Override
                public int compare(MobileEntity o1, MobileEntity o2) {
                    if(o1.getY() == o2.getY()) {
                        return 0;
                    } else if(o1.getY() > o2.getY()) {
                        return 1;
                    } else {
                        return -1;
                    }
                }
            });

            // Draw order is map base, arrows, entities, then the map's high layer over them. The
            // camera is reset before the health bar so the bar sits in screen coordinates.
            map.render(container, g);
            ah.render(container, game, g);
            for (MobileEntity m : entities) {
                m.render(container, g); 
            }
            
            map.renderHigh(container, g);
            camera.reset(g);
            gui.drawHealthBar(g);
        }
        
        if(state == INVENTARY) {
            gui.drawInventary(g);
        }
        
        if(state == DIALOGUE) {
            gui.drawDialogue(g);
        }
    }

    /**
     * The index only advances past a Player. A removal shifts later elements down, so the same
     * index is checked again. Example: [player, e1, e2] keeps the player, removes e1 and then e2,
     * and stops when size 1 minus 1 reaches 0.
     */
    public void cleanEnemies() {
        int nonDeleted = 0;
        
        while(entities.size() - nonDeleted > 0) {
            Subject aux = entities.get(nonDeleted);
            if(! (aux instanceof Player)) {
                collisionHandler.removeCollisionable(aux);
                entities.remove(aux);
            } else {
                nonDeleted++;
            }
        }        
    }
    
   
    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {    
        // Dialogue, inventory and pause freeze every update, arrows and camera included.
        if(state == GAME) { 
            // The player is also in entities (initGameMode adds it), so the loop skips it: it is
            // updated once, first.
            player.update(container, delta);
            // Size is re-read on each pass, so entities appended during this loop are updated in
            // the same frame.
            for (int i = 0; i < entities.size(); i++) {
                if(entities.get(i) != player)
                    entities.get(i).update(container, delta);
            }
            ah.update(delta);
            camera.update();
        }
    }
    
    /**
     * Enemies leave the list and the collision handler before the new map is loaded. map.init and
     * pathFinder.reinit then rebuild for the new map. The player is placed at the changer's start
     * point, and the camera is fitted to the new map.
     */
    public void changeMap(MapChanger mapChanger) {
        cleanEnemies();
        map.changeMap("res/maps/" + mapChanger.getMap() + ".tmx", mapChanger.getMap());
        try {
            map.init(collisionHandler, this);
            pathFinder.reinit();
        } catch (SlickException ex) {
            // A failed map init is only logged; the player is still moved and the camera refitted.
            Logger.getLogger(GameState.class.getName()).log(Level.SEVERE, null, ex);
        }
        player.setEntityX(mapChanger.getInitX());
        player.setEntityY(mapChanger.getInitY());
        camera.initCamera(container, map);
    }

    /**
     * The dialogue is loaded into the GUI before input is switched to it.
     */
    public void initDialogue(String source, int num) {            
        gui.initDialogue(source, num);
        openDialogue();
    }

    /**
     * Sets GAME without changing key listeners, unlike closeInventary and closeDialogue.
     */
    public void restoreGame() {
        state = GAME;
    }

    public Player getPlayer() {
        return player;
    }
    
    public Map getMap() {
        return map;
    }
    
    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    } 

    public CollisionHandler getCollisionHandler() {
        return collisionHandler;
    }

    public boolean isSword() {
        return sword;
    }

    public void setSword(boolean sword) {
        this.sword = sword;
    }

    public StateBasedGame getGame() {
        return game;
    }

    public void setGame(StateBasedGame game) {
        this.game = game;
    }

    public boolean isGameEnded() {
        return gameEnded;
    }

    public void setGameEnded(boolean gameEnded) {
        this.gameEnded = gameEnded;
    }

    public PathFinder getPathFinder() {
        return pathFinder;
    }

    public void setPathFinder(PathFinder pathFinder) {
        this.pathFinder = pathFinder;
    }

    public ArrayList<Subject> getEntities() {
        return entities;
    }

    public void setEntities(ArrayList<Subject> entities) {
        this.entities = entities;
    }

    public void setProgramadorMuerto() {
        this.player.setProgramadorMuerto(true);
    }
}
