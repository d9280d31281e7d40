/*
 * Shows the options screen: a fullscreen toggle, two arrow buttons that step through the system's
 * display modes, and a button back to the main menu. Buttons are built in init from the container
 * size. After every arrow press, reInit moves them to fit the new size while keeping their
 * original dimensions. The chosen mode's index lives in containerRes and changes only when
 * NotEvenAnEarlyAccess.resize accepts the new index.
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
import org.newdawn.slick.state.transition.Transition;

/**
 * Estado del Menu de opciones
 *
 *
 */
public class OptionsState extends BasicGameState {
    //Parametros del estado

    private int id;
    //Componentes del Menu
    private Button full;
    private Button back;
    private Button more;
    private Button less;
    //Elementos estaticos
    private Image titulo;
    private Image backwall;
    private GUIFont font;
    private Transition to;
    private Transition ti;
    /**
     * Index into the display-mode list; starts at 0 and moves only through the arrow buttons.
     */
    private int containerRes;
    
    /**
     * Loads the font and images; a SlickException is only logged, leaving unassigned fields null.
     */
    public OptionsState(int id) {
        this.id = id;
        to = new FadeOutTransition();
        ti = new FadeInTransition();
        try {
            font = new GUIFont(20);
            titulo = new Image("res/GUI/optionsTitle.png");
            backwall = new Image("res/GUI/casaSplash.jpg");
        } catch (SlickException ex) {
            Logger.getLogger(MainMenu.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void init(final GameContainer container, final StateBasedGame game) throws SlickException {
        font.initFont();
        
        // The wide buttons are a third of the screen wide and a tenth high, centred; at 640x480
        // that gives 213x48 at x = 213, fullscreen at y = 120 and back at y = 360.
        int h = container.getHeight() / 10;
        int w = container.getWidth() / 3;

        full = new Button(container, (container.getWidth() - w) / 2,
                container.getHeight() / 4, w, h, font,
                new ComponentListener() {
                    @Override
                    public void componentActivated(AbstractComponent source) {
                        try {
                            // Flips the current mode and only logs a failure; render reads the
                            // container every frame, so the label shows the real mode.
                            container.setFullscreen(!container.isFullscreen());
                        } catch (SlickException ex) {
                            Logger.getLogger(OptionsState.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                });

        back = new Button(container, (container.getWidth() - w) / 2,
                3 * container.getHeight() / 4, w, h, font,
                new ComponentListener() {
                    @Override
                    public void componentActivated(AbstractComponent source) {
                        game.enterState(NotEvenAnEarlyAccess.MAIN_MENU);
                    }
                });
        
        // From here w equals h, so the arrows are square: at 640x480 they are 48x48, at x =
        // 2*(640-48)/3 = 394 and x = (640-48)/3 = 197 on the middle row, y = 240.
        w = h;
        
        more = new Button("FlechaDerecha", container, 2*(container.getWidth() - w) / 3,
                2 * container.getHeight() / 4, w, h, font,
                new ComponentListener() {
                    @Override
                    public void componentActivated(AbstractComponent source) {
                        // The index moves only if resize accepts it; with five modes and
                        // containerRes at 4, resize(5) returns false and the index stays 4. reInit
                        // runs either way.
                        if(NotEvenAnEarlyAccess.resize(containerRes+1,container))
                            containerRes++;
                        reInit(container);
                    }
                });

        less = new Button("FlechaIzquierda", container, (container.getWidth() - w) / 3,
                2 * container.getHeight() / 4, w, h, font,
                new ComponentListener() {
                    @Override
                    public void componentActivated(AbstractComponent source) {
                        if(NotEvenAnEarlyAccess.resize(containerRes-1,container))
                            containerRes--;
                        reInit(container);
                    }
                });
    }
    
    /**
     * Recomputes each position from the container's current size and the button's own width, using
     * the same formulas as init, so the layout follows a resolution change.
     */
    public void reInit(GameContainer container){
        full.setPosition((container.getWidth() - full.getWidth()) / 2,
                container.getHeight() / 4);

        back.setPosition((container.getWidth() - back.getWidth()) / 2,
                3 * container.getHeight() / 4);
        
        more.setPosition(2*(container.getWidth() - more.getWidth()) / 3,
                2 * container.getHeight() / 4);

        less.setPosition((container.getWidth() - less.getWidth()) / 3,
                2 * container.getHeight() / 4);
    }

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g)
            throws SlickException {

        //Muro del juego
        backwall.draw(0, 0, container.getWidth(), container.getHeight());
        //Titulo
        titulo.draw(container.getWidth() / 2 - 150, 12);

        // The label is chosen each frame from the container rather than stored.
        full.drawButton(container.isFullscreen() ? "Fullscreen ON" : "Fullscreen OFF", g);
        back.drawButton("Menu Principal", g);
        
        more.drawButton("", g);
        less.drawButton("", g);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta)
            throws SlickException {
    }
}
