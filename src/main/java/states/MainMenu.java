/*
 * Builds and draws the title menu. It shows a background, a scaled title image and three stacked
 * buttons that lead to character selection or the options screen, or close the program. Images and
 * the font load when the state is constructed. The buttons are built in init, once the container
 * size is known. render draws everything each frame, update does nothing, and the button listeners
 * carry out every state change.
 */
package states;

import gui.Button;
import gui.GUIFont;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.AbstractComponent;
import org.newdawn.slick.gui.ComponentListener;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;

/**
 * Estado del Menu principal
 * 
 */
public class MainMenu extends BasicGameState {
    
    //Parametros del estado
    private int id;
    
    //Componentes del Menu
    private Button startButton;
    private Button quitButton;
    private Button optionsButton;
    
    //Elementos estaticos
    private Image titulo;
    private Image backwall;
    
    private GUIFont font;
    
    /**
     * Loads the font and both images; a SlickException is only logged, so any field not yet
     * assigned when it is thrown stays null.
     */
    public MainMenu(int id) {
        this.id = id;
        
        try {
            font = new GUIFont(25);
            // The second argument makes the black pixels of the title image transparent.
            titulo = new Image("res/GUI/titulo.png",Color.black);
            backwall = new Image("res/GUI/casa2Splash.jpg");
        } catch (SlickException ex) {
            Logger.getLogger(MainMenu.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void init(final GameContainer container, final StateBasedGame game) throws 
                                                            SlickException {
        // The font is prepared here, before any button that uses it is built or drawn.
        font.initFont();
        
        // Each button is a tenth of the screen high and a third wide, and x = (width - w) / 2
        // centres it; at 640x480 that gives 213x48 at x = 213, with start, options and quit at y =
        // 160, 240 and 320.
        int h = container.getHeight()/10;
        int w = container.getWidth()/3;
        
        startButton = new Button(container, (container.getWidth()-w)/2, 
                                            container.getHeight()/3, w, h,
                                            font,
                new ComponentListener(){

            @Override
            public void componentActivated(AbstractComponent source) {
                // Goes to character selection, fading this screen out and the next one in.
                game.enterState(NotEvenAnEarlyAccess.SELECT_CHARACTER,new FadeOutTransition(),new FadeInTransition());
            }
        });
        
        optionsButton = new Button(container, (container.getWidth()-w)/2, 
                                            3*container.getHeight()/6, w, h,
                                            font,
                new ComponentListener(){

            @Override
            public void componentActivated(AbstractComponent source) {
                game.enterState(NotEvenAnEarlyAccess.OPTIONS,new FadeOutTransition(),new FadeInTransition());
            }
        });
        
        quitButton = new Button(container, (container.getWidth()-w)/2, 
                                            2*container.getHeight()/3, w, h,
                                            font,
                new ComponentListener(){

            @Override
            public void componentActivated(AbstractComponent source) {
                // Closes the whole program instead of changing state.
                container.exit();
            }
        });
        
    }

    /**
     * Draw order matters: the background is stretched over the whole screen first, then the title
     * at half scale, 205 pixels left of centre, then the buttons on top.
     */
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g)
                                                    throws SlickException {
        
        //Muro del juego
        backwall.draw(0,0,container.getWidth(),container.getHeight());
        //Titulo
        titulo.draw(container.getWidth()/2-205, 0,.5f);
        //Boton Empezar
        startButton.drawButton("Empezar", g);
        //Boton Salir
        quitButton.drawButton("Salir", g);
        //Boton de Opciones
        optionsButton.drawButton("Opciones",g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta)
                                                    throws SlickException {
    }
    
}
