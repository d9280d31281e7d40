/*
 * Splash screen. render draws an image under a black overlay whose alpha falls every frame, fading
 * the image in from black. update switches to the main menu with fade transitions once 10 seconds
 * have passed. The clock starts in the constructor, not when the state is entered.
 */
package states;

import org.newdawn.slick.Color;
import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.state.transition.Transition;

public class InitScreen extends BasicGameState{
    
    private static final int DELAY = 100;
    
    private int id;
    private long tiempoInicio;
    private StateBasedGame state;
    private Transition to, ti;
    private Image img;
    private float alpha;
    
    public InitScreen(int id, StateBasedGame state) {
        this.id = id;
        this.state = state;
        this.tiempoInicio = System.currentTimeMillis();
    }

    @Override
    public int getID() {
        return this.id;
    }
    
    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        img = new Image("res/splashart/FinalSolfamidasProd1016.jpg");
        // The overlay starts fully opaque.
        alpha = 1.0f;
    }
    
    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        img.draw(0, 0, container.getWidth(), container.getHeight());
        
        g.setColor(new Color(0, 0, 0, alpha));
        g.fillRect(0, 0, container.getWidth(), container.getHeight());
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        
        long aux = System.currentTimeMillis();
        
        // Measured from construction. Once the 10 seconds are exceeded, every later update calls
        // enterState again until the game leaves this state.
        if(aux - tiempoInicio > 10000) {
            to = new FadeOutTransition();
            ti = new FadeInTransition();
            state.enterState(NotEvenAnEarlyAccess.MAIN_MENU, to, ti);
        }
        
        // At 0.0005 per ms, the overlay goes from 1.0 to 0 after 2000 ms of accumulated delta.
        alpha -= delta*0.0005f;
    }    
}
