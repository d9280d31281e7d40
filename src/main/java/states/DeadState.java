/*
 * Game-over screen. init loads the background image and a font, and builds one button whose
 * listener sends the game back to the main menu. render stretches the image over the window and
 * draws the button labelled "Menú"; update does nothing. The button exists only after init, so
 * render depends on init having run.
 */
package states;

import gui.Button;
import gui.GUIFont;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.AbstractComponent;
import org.newdawn.slick.gui.ComponentListener;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.Transition;

/**
 * Pantalla del final muerte.
 */
public class DeadState extends BasicGameState {
    
    private int id;
    private StateBasedGame state;
    private Transition to, ti;
    private Image img;
    private Button button;
    private GUIFont font;
    
    public DeadState(int id) {
        this.id = id;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        img = new Image("res\\GUI\\GameOver.png");
        font = new GUIFont(25);
        font.initFont();
        
        // The button is a third of the window wide and a tenth high, placed at (width - 2) / 2 and
        // 80% down. Example: an 800x600 window gives a 266x60 button at (399, 480).
        int w = container.getWidth() / 3;
        int h = container.getHeight() / 10;
        
        button = new Button(container, (container.getWidth()-2)/2, 8*container.getHeight()/10, w, h, font, new ComponentListener() {
            @Override
            public void componentActivated(AbstractComponent source) {
                // ti and to are never assigned in this class, so null transitions are passed when
                // returning to the main menu.
                game.enterState(NotEvenAnEarlyAccess.MAIN_MENU, ti, to);
            }
        });
        
    }

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        img.draw(0, 0, container.getWidth(), container.getHeight());
        button.drawButton("Menú", g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
    }
}
