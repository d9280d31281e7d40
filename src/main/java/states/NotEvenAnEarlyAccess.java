/*
 * Entry point and state registry for the game. main points LWJGL at the native libraries in the
 * lib folder, opens a 640x480 window at 60 frames per second and starts the container. The
 * container then calls initStatesList, which starts the background music and registers the seven
 * screens under the shared integer ids. The options screen calls the static resize helper, which
 * needs the container that main stores and the display-mode list read in the constructor.
 */
package states;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.lwjgl.LWJGLException;
import org.lwjgl.openal.AL;
import org.lwjgl.opengl.Display;
import org.lwjgl.opengl.DisplayMode;
import org.newdawn.slick.AppGameContainer;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Music;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.StateBasedGame;

/**
 * Estado principal del juego
 * 
 *
 */
public class NotEvenAnEarlyAccess extends StateBasedGame {
    //Identificadores de los estados del juego
    public static final int INIT_SCREEN = 0;
    public static final int MAIN_MENU = 1;
    public static final int GAME = 2;
    public static final int OPTIONS = 3;
    public static final int SELECT_CHARACTER = 4;
    public static final int FINAL_CREDITS = 5;
    public static final int DEAD_STATE = 6;
    
    //Apunta al mismo fps y resolucion en todo el juego
    public static final int FPS = 60;
    public static final int HEIGHT = 480;
    public static final int WIDTH = 640;
    public static final String GAME_NAME = "Not Even An Early Access";
    
    /**
     * Kept static so that resize, which other states call, can reach the running container.
     */
    private static AppGameContainer appgc;
    
    private static DisplayMode[] resolutions;
    
    public NotEvenAnEarlyAccess() {
        super(GAME_NAME);
        try {
            // Asks once for the display modes the system offers; resize indexes into this array,
            // which stays null if the query fails.
            resolutions = Display.getAvailableDisplayModes();
        } catch (LWJGLException ex) {
            Logger.getLogger(NotEvenAnEarlyAccess.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * The first state added, the intro screen, is the one the game opens on; the rest are reached
     * later by their ids, so their order does not matter.
     */
    @Override
    public void initStatesList(GameContainer container) throws SlickException {
        try {
            Music music = new Music("res/sonido/tranquilacopia1.wav");
            // Loops the track at normal pitch and a tenth of full volume; any failure only prints
            // a stack trace, and the game goes on without music.
            music.loop(1f, 0.1f);
        } catch (Exception e) {
            e.printStackTrace();
        }
        
        //Estados del juego
        //Introduccion
        this.addState(new InitScreen(INIT_SCREEN,this));
        //Menu Principal
        this.addState(new MainMenu(MAIN_MENU));
        //Menu seleccion de personaje
        this.addState(new SelectCharacter(SELECT_CHARACTER));  
        //Menu de opciones
        this.addState(new OptionsState(OPTIONS));
        //Estado del juego
        this.addState(new GameState(GAME));
        //Estado de fin de juego
        this.addState(new FinalCredits(FINAL_CREDITS));
        this.addState(new DeadState(DEAD_STATE));
    }

    public static void main(String[] args) {
        System.setProperty("org.lwjgl.librarypath",
                new File("lib").getAbsolutePath());
        try {
            appgc = new AppGameContainer(new NotEvenAnEarlyAccess());
            appgc.setDisplayMode(WIDTH, HEIGHT, false);
            appgc.setTargetFrameRate(FPS);
            appgc.setShowFPS(false);
            // Set after the display mode and before start, so the user can resize the window.
            Display.setResizable(true);
            appgc.start();
        } catch (SlickException ex) {
            Logger.getLogger(NotEvenAnEarlyAccess.class.getName())
                    .log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Switches to display mode number n and rebuilds the container. It returns true only when n is
     * a valid index. An out-of-range n returns false and changes nothing, which OptionsState
     * relies on to keep its own index in range.
     */
    public static boolean resize(int n, GameContainer container) {
        if(n>=0 && n<resolutions.length) {
            try {
                Display.setDisplayMode(resolutions[n%resolutions.length]);
            } catch (LWJGLException ex) {
                Logger.getLogger(NotEvenAnEarlyAccess.class.getName()).log(Level.SEVERE, null, ex);
            }
            // If the new mode's size differs from the container's, the container is switched to a
            // windowed mode of that size, so the two agree.
            if(Display.getWidth() != container.getWidth() ||
                    Display.getHeight() != container.getHeight()){
                try {
                    appgc.setDisplayMode(Display.getWidth(), Display.getHeight(),false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            try {
                // OpenAL is destroyed, when it exists, before the container is reinitialised; a
                // reinit failure is only logged and the method still returns true.
                if(AL.isCreated())
                    AL.destroy();
                appgc.reinit();
            } catch (SlickException ex) {
                Logger.getLogger(NotEvenAnEarlyAccess.class.getName()).log(Level.SEVERE, null, ex);
            }
            
            return true;
        }
        
        return false;
    }
    
}
