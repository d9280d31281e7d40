/*
 * Builds enemy NPCs (warriors, archers and scripted bosses) with stats taken from a level or a
 * preset type, arms each with a sword or bow item from ItemFactory, and registers it with the game
 * state. Every builder runs the same sequence: construct the entity, put a weapon item in
 * inventory slot one, equip that item's weapon, face it down, insert it into the collision handler
 * and append it to the entity list. Sprite size comes from shared static fields. Preset bosses get
 * EventLauncher callbacks that play music, open dialogue lines and, on death, enable map entities
 * or end the game.
 */
package entities;

import items.ItemFactory;
import items.WeaponItem;

import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Image;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;

import states.GameState;

public class EnemyFactory
{
    /**
     * Size handed to every enemy constructor here; the fields are static and shared, so a change
     * applies to every enemy built afterwards.
     */
    private static int enemyWidth = 96, enemyHeight = 96;
    /**
     * Only later factory calls see the new size, because the ints are passed by value into each
     * constructor.
     */
    public static void setWidthHeight(int width,int height)
    {
        enemyWidth = width;
        enemyHeight = height;
    }
    /**
     * Passes level + 1 as the third constructor argument and 0.8 + 0.1 * level as the float, so
     * level 3 gives 4 and about 1.1; the sword item is built at the same level.
     */
    public static Warrior newWarrior(GameState gameState,int level, int x, int y)throws NumberFormatException
    {
        // Levels of 0 or below are rejected before anything is built; NumberFormatException serves
        // here as an argument check, not a parsing error.
        if (level <= 0) {
            throw new NumberFormatException("El nivel debe ser mayor que 0");
        }
        Warrior aux = null;
        try {
            aux = new Warrior(gameState, gameState.getPathFinder(), level + 1, 1, (float) (0.8 + 0.1 * level), gameState.getCollisionHandler(), x, y, enemyWidth, enemyHeight);
            aux.getInventary().setWeapon1(ItemFactory.newSwordItem(NPC.class, level));
        } catch (SlickException ex) {
            // The SlickException is logged and not rethrown, so the equip and registration steps
            // below still run with whatever aux holds.
            Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Copies the weapon out of inventory slot one into the active weapon; it must follow
        // setWeapon1 or there is no item to read.
        aux.setWeapon(aux.getInventary().getWeapon1().getWeapon());
        aux.down();
        // Registering with both the collision handler and the entity list is what puts the new
        // enemy into play; the caller need not add it again.
        gameState.getCollisionHandler().insertCollisionable(aux);
        gameState.getEntities().add(aux);
        return aux;
    }
    /**
     * Unlike the warrior, the level goes to the constructor unchanged and the bow item gets level
     * % 3, so level 3 gives 0, level 4 gives 1 and level 5 gives 2.
     */
    public static Archer newArcher(GameState gameState,int level, int x, int y)throws NumberFormatException
    {
        if (level <= 0) {
            throw new NumberFormatException("El nivel debe ser mayor que 0");
        }
        Archer aux = null;
        try {
            aux = new Archer(gameState, gameState.getPathFinder(), level, 1, (float) (0.8 + 0.1 * level), gameState.getCollisionHandler(), x, y, enemyWidth, enemyHeight);
            aux.getInventary().setWeapon1(ItemFactory.newBowItem(NPC.class, level % 3));
        } catch (SlickException ex) {
            Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        aux.setWeapon(aux.getInventary().getWeapon1().getWeapon());
        aux.down();
        gameState.getCollisionHandler().insertCollisionable(aux);
        gameState.getEntities().add(aux);
        return aux;
    }
    /**
     * Generic boss with caller-supplied name, sprite images and two events; bow chooses a bow or a
     * sword item, both built at the boss level.
     */
    public static Boss newBoss(boolean bow, GameState gameState,int level, int x, int y, String name,Image move,Image attack,EventLauncher event1,EventLauncher event2)throws NumberFormatException
    {
        if (level <= 0) 
        {
            throw new NumberFormatException("El nivel debe ser mayor que 0");
        }
        Boss aux = null;
        try 
        {
            aux = new Boss(bow,gameState, gameState.getPathFinder(), level, 1, (float) (0.8 + 0.1 * level), gameState.getCollisionHandler(), x, y, enemyWidth, enemyHeight,name,move,attack,event1,event2);
            if(bow)
                aux.getInventary().setWeapon1(ItemFactory.newBowItem(NPC.class, level));
            else
                aux.getInventary().setWeapon1(ItemFactory.newSwordItem(NPC.class, level));
        }
        catch (SlickException ex) 
        {
            Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        aux.setWeapon(aux.getInventary().getWeapon1().getWeapon());
        aux.down();
        gameState.getCollisionHandler().insertCollisionable(aux);
        gameState.getEntities().add(aux);
        return aux;
    }
    /**
     * Preset bosses chosen by tipo 1 to 4. Types 1 to 3 only fill in name, images, weapon, health
     * and events, and one shared block below builds the boss. Type 4 spawns two bosses itself and
     * returns null.
     */
    public static Boss newBosses(GameState gameState,int tipo, int x, int y)throws NumberFormatException
    {
        // The check accepts tipo 1 through 4 inclusive.
        if (tipo <= 0 || tipo > 4) 
            throw new NumberFormatException("El tipo debe ser mayor que 0 y menor que 4");
        Boss aux = null;
        String name = null;
        Image move = null;
        Image attack = null;
        EventLauncher event1 = null;
        EventLauncher event2 = null;
        WeaponItem w = null;
        // health and bow are set by the chosen case and read only in the shared build step after
        // the switch.
        int health = 0;
        boolean bow = false;
        try 
        {
            switch(tipo)
            {
                case 1: // Primer Boss
                    name = "Boss music";
                    move = new Image("res/characters/personajes_01_0196x96.png");
                    attack = new Image("res/characters/personajes_01_0196x96_Ataque.png");
                    // Declared final so the anonymous start event can capture it; the track is
                    // loaded now but plays only when event1 runs.
                    final Music music1 = new Music("res/sonido/batallaSonido.wav");
                    bow = false;
                    w = ItemFactory.newSwordItem(NPC.class,2);
                    event1 = new EventLauncher()
                    {
                        public void launchEvent()
                        {
                            music1.loop();
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 10);
                        }
                    };
                    // The death event switches to the calm track, shows dialogue 11 and enables
                    // every entity the map returns for id 1.
                    event2 = new EventLauncher()//muerte
                    {
                        @Override
                        public void launchEvent() 
                        {
                            try 
                            {
                                Music music = new Music("res/sonido/tranquilacopia1.wav");
                                music.loop();
                            } 
                            catch (SlickException ex)
                            {
                                Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 11);
                            // The lookup goes through the collision handler, and enable is called
                            // on each match; an empty list changes nothing.
                            ArrayList<Enabled> aux = gameState.getMap().getEnabledEntityById(gameState.getCollisionHandler(), 1);
                            for (Enabled e : aux) 
                            {
                                e.enable();
                            }
                        }
                    };
                        
                    // Preset health goes in the constructor slot that newBoss fills with the
                    // level.
                    health = 15;
                    break;
                case 2://Chief 1
                    name = "Boss chief";
                    move = new Image("res/characters/personajes_01_0496x96.png");
                    attack = new Image("res/characters/personajes_01_0496x96_Ataque.png");
                    final Music music2 = new Music("res/sonido/batallaFinal.wav");
                    // bow is true here, so the shared build step passes true to Boss along with
                    // this bow item at 5.
                    w = ItemFactory.newBowItem(NPC.class,5);
                    bow = true;
                    event1 = new EventLauncher()
                    {
                        public void launchEvent()
                        {
                            music2.loop();
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 16);
                        }
                    };
                    event2 = new EventLauncher()//muerte
                    {
                        @Override
                        public void launchEvent() 
                        {
                            try 
                            {
                                Music music = new Music("res/sonido/tranquilacopia1.wav");
                                music.loop();
                            } 
                            catch (SlickException ex)
                            {
                                Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            // Unlike the other deaths, this one enables no map entities.
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 17);
                            // This boss's death ends the game and sets the player's programadorMuerto
                            // flag.
                            gameState.setGameEnded(true);
                            gameState.getPlayer().setProgramadorMuerto(true);
                        }
                    };
                    health = 20;
                    break;
                case 3: //Boss Diseñadora
                    name = "Boss drawing";
                    move = new Image("res/characters/personajes_01_0596x96.png");
                    attack = new Image("res/characters/personajes_01_0596x96_Ataque.png");
                    final Music music3 = new Music("res/sonido/batallaDiseño.wav");
                    // Bow item at 4 with health 10, weaker in both numbers than the chief case.
                    w = ItemFactory.newBowItem(NPC.class,4);
                    bow = true;
                    event1 = new EventLauncher()
                    {
                        public void launchEvent()
                        {
                            music3.loop();
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 8);
                        }
                    };
                    event2 = new EventLauncher() //muerte
                    {
                        @Override
                        public void launchEvent() 
                        {
                            try 
                            {
                                Music music = new Music("res/sonido/tranquilacopia1.wav");
                                music.loop();
                            } 
                            catch (SlickException ex) 
                            {
                                Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            // Dialogue 9 and the id 1 entities mirror the first boss's death, with
                            // a different line.
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 9);
                            ArrayList<Enabled> aux = gameState.getMap().getEnabledEntityById(gameState.getCollisionHandler(), 1);
                            for (Enabled e : aux) 
                            {
                                e.enable();
                            }
                        }
                    };
                    health = 10;
                    break;
                case 4:
                    // Loaded before the bosses so the start event of the first one can capture it.
                    final Music music4 = new Music("res/sonido/batallaProgramadores.wav");
                    // Both bosses spawned below get mel as their end event, and 2 matches that
                    // count. Their shared death actions live here: music, dialogue 14, enabling id
                    // 1 and marking the programmers dead.
                    MultipleEventLauncher mel = new MultipleEventLauncher(2, new EventLauncher() //muerte
                    {
                        @Override
                        public void launchEvent() 
                        {
                            try 
                            {
                                Music music = new Music("res/sonido/tranquilacopia1.wav");
                                music.loop();
                            } 
                            catch (SlickException ex) 
                            {
                                Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
                            }
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 14);
                            ArrayList<Enabled> aux = gameState.getMap().getEnabledEntityById(gameState.getCollisionHandler(), 1);
                            for (Enabled e : aux)
                            {
                                e.enable();
                            }
                            gameState.setProgramadorMuerto();
                        }
                    });
                    // Only this boss carries a start event (dialogue 13 and the battle track); the
                    // second gets null, so the start runs once for the pair.
                    newProgrammingBossB(gameState, 2, x, y,new EventLauncher()
                    {
                        @Override
                        public void launchEvent() 
                        {
                            gameState.initDialogue("./res/dialogues/GameDialogues.txt", 13);
                            music4.loop();
                        }
                    },mel);
                    // Placed 45 along x from the first so the two do not spawn on the same spot.
                    newProgrammingBossC(gameState, 3, x + 45, y,null,mel);
                    break;
            }
            // name stays null only for tipo 4, whose bosses already exist, so no third boss is
            // built and aux is returned as null.
            if(name != null)
            {
                // Preset bosses pass a fixed 1 for the float that newBoss scales by level.
                aux = new Boss(bow,gameState, gameState.getPathFinder(), health, 1, 1, gameState.getCollisionHandler(), x, y, enemyWidth, enemyHeight,name,move,attack,event1,event2);
                aux.getInventary().setWeapon1(w);
                aux.setWeapon(aux.getInventary().getWeapon1().getWeapon());
                aux.down();
                gameState.getCollisionHandler().insertCollisionable(aux);
                gameState.getEntities().add(aux);
            }
        } 
        catch (SlickException ex) 
        {
            Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        // Null for tipo 4, and also when loading an image or track threw before aux was assigned.
        return aux;
    }
    /**
     * Melee boss with 10 in the third constructor slot and a sword item at 2; start and end events
     * come from the caller and may be null.
     */
    public static void newProgrammingBossB(GameState gameState, int tipo, int x, int y,EventLauncher eventInit,EventLauncher eventEnd)
    {
        Boss aux = null;
        try
        {
            String name = "Boss programming1";
            Image move = new Image("res/characters/personajes_01_0296x96.png");
            Image attack = new Image("res/characters/personajes_01_0296x96_Ataque.png");
            aux = new Boss(false,gameState, gameState.getPathFinder(), 10, 1, 1, gameState.getCollisionHandler(), x, y, enemyWidth, enemyHeight,name,move,attack,eventInit,eventEnd);
            aux.getInventary().setWeapon1(ItemFactory.newSwordItem(NPC.class, 2));
        } 
        catch (SlickException ex)
        {
            Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        aux.setWeapon(aux.getInventary().getWeapon1().getWeapon());
        aux.down();
        gameState.getCollisionHandler().insertCollisionable(aux);
        gameState.getEntities().add(aux);
    }
    /**
     * Same build as newProgrammingBossB apart from the sprite sheet and a sword item at 3.
     */
    public static void newProgrammingBossC(GameState gameState, int tipo, int x, int y,EventLauncher eventInit,EventLauncher eventEnd)
    {
        Boss aux = null;
        try
        {
            String name = "Boss programming2";
            Image move = new Image("res/characters/personajes_01_0396x96.png");
            Image attack = new Image("res/characters/personajes_01_0396x96_Ataque.png");
            aux = new Boss(false,gameState, gameState.getPathFinder(), 10, 1, 1, gameState.getCollisionHandler(), x, y, enemyWidth, enemyHeight,name,move,attack,eventInit,eventEnd);
            aux.getInventary().setWeapon1(ItemFactory.newSwordItem(NPC.class, 3));
        } 
        catch (SlickException ex)
        {
            Logger.getLogger(EnemyFactory.class.getName()).log(Level.SEVERE, null, ex);
        }
        aux.setWeapon(aux.getInventary().getWeapon1().getWeapon());
        aux.down();
        // Reads the collisionHandler field directly instead of through the getter used elsewhere.
        gameState.collisionHandler.insertCollisionable(aux);
        gameState.getEntities().add(aux);
    }
}
