/*
 * Character-selection screen with two side-by-side buttons that pick the sword or the bow. Each
 * choice fetches the registered game state and sets its mode through initGameMode. Only then does
 * it fade into that state, so the game is set up before it is shown. Resources load in the
 * constructor, and the buttons are built in init from the container size.
 */
package states;

import gui.Button;
import gui.GUIFont;

import java.util.logging.Level;
import java.util.logging.Logger;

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

public class SelectCharacter extends BasicGameState {
    private int id;
    private Button sword;
    private Button bow;
    
    private GUIFont font;
    
    private Image titulo;
    private Image backwall;
    
    /**
     * Load failures are only logged, leaving any unassigned field null.
     */
    public SelectCharacter(int id) {
        this.id = id;
        
        try {
            font = new GUIFont(25);
            titulo = new Image("res/GUI/rolTitle.png");
            backwall = new Image("res/GUI/inicioAventura.jpg");
        } catch (SlickException ex) {
            Logger.getLogger(SelectCharacter.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    @Override
    public int getID() {
        return id;
    }

    @Override
    public void init(final GameContainer container, final StateBasedGame game) throws 
                                                            SlickException {
        font.initFont();
        
        // Buttons are a ninth of the screen high and a third wide: at 640x480 that is 213x53,
        // sword at x = 71 and bow at x = 355, both at y = 213, with a 71-pixel gap between them.
        int h = container.getHeight()/9;
        int w = container.getWidth()/3;
        
        sword = new Button(container, container.getWidth()/9, 
                                            4*container.getHeight()/9, w, h,
                                            font,
                new ComponentListener(){

            @Override
            public void componentActivated(AbstractComponent source) {
                // The cast holds because NotEvenAnEarlyAccess registers a GameState under the GAME
                // id.
                GameState gameState = (GameState)game.getState(NotEvenAnEarlyAccess.GAME);
                
                try {
                    // Passes true for the sword; the bow button below passes false. A failure is
                    // only logged, and the game state is still entered afterwards.
                    gameState.initGameMode(true);
                } catch (SlickException ex) {
                    Logger.getLogger(SelectCharacter.class.getName()).log(Level.SEVERE, null, ex);
                }
                        
                game.enterState(NotEvenAnEarlyAccess.GAME,new FadeOutTransition(),new FadeInTransition());
            }
        });
        
        bow = new Button(container, 5*container.getWidth()/9, 
                                            4*container.getHeight()/9, w, h,
                                            font,
                new ComponentListener(){

            @Override
            public void componentActivated(AbstractComponent source) {
                GameState gameState = (GameState)game.getState(NotEvenAnEarlyAccess.GAME);
                
                try {
                    gameState.initGameMode(false);
                } catch (SlickException ex) {
                    Logger.getLogger(SelectCharacter.class.getName()).log(Level.SEVERE, null, ex);
                }
                        
                game.enterState(NotEvenAnEarlyAccess.GAME,new FadeOutTransition(),new FadeInTransition());
            }
        });
    }

    /**
     * Draws the background first, then the title 150 pixels left of centre, then the two labelled
     * buttons on top.
     */
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g)
                                                    throws SlickException {
        
        //Muro del juego
        backwall.draw(0,0,container.getWidth(),container.getHeight());
        //Titulo
        titulo.draw(container.getWidth()/2-150,12);
        //Boton espada
        sword.drawButton("Espada", g);
        //Boton arco
        bow.drawButton("Arco", g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta)
                                                    throws SlickException {
    }
}
