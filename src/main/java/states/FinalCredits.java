/*
 * Ending credits. update adds each frame's delta to time, and every CHANGE_TIME ms it advances
 * now, the index of the line shown. render draws that line centred in a band inset by a tenth of
 * the window. After the last line the index resets and the game enters the main menu with fade-out
 * and fade-in. The lines are filled in init, so render and update depend on it.
 */
package states;

import gui.GUIFont;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.state.BasicGameState;
import org.newdawn.slick.state.StateBasedGame;
import org.newdawn.slick.state.transition.FadeInTransition;
import org.newdawn.slick.state.transition.FadeOutTransition;
import org.newdawn.slick.util.FontUtils;

/**
 * Pantalla del final bueno.
 */
public class FinalCredits extends BasicGameState{
    
    /**
     * Milliseconds each line stays on screen.
     */
    private static final int CHANGE_TIME = 5000;
    /**
     * now is the line shown; it goes back to 0 when the credits end, so a later visit rolls them
     * again.
     */
    private int id, now, time;
    private GUIFont font;
    private String strings[];
    
    
    public FinalCredits(int id) {
        this.id = id;

        // Font construction errors are logged, not thrown; the font is initialised later in init.
        try {
            font = new GUIFont(38);
        } catch (SlickException ex) {
            Logger.getLogger(MainMenu.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public void init(GameContainer container, StateBasedGame game) throws SlickException {
        font.initFont(Color.yellow);
        
        strings = new String[6];
        strings[0] = "Fin";
        strings[1] = "Autor A (el boss)";
        strings[2] = "Autora B (la musiquitas)";
        strings[3] = "Autor C (el malote)";
        strings[4] = "Autor D (el artista)";
        strings[5] = "Autor E (el otro malote)";
    }

    @Override
    public void render(GameContainer container, StateBasedGame game, Graphics g) throws SlickException {
        // The modulo keeps the index inside the array. Example: an 800x600 window gives a band
        // starting at (80, 60) that is 640 px wide.
        FontUtils.drawCenter(font, strings[now%strings.length], container.getWidth()/10, container.getHeight()/10, 8*container.getWidth()/10);
    }

    @Override
    public void update(GameContainer container, StateBasedGame game, int delta) throws SlickException {
        // Strictly greater, so a line advances on the first frame after more than 5000 ms have
        // built up. At a delta of 16 that is after about 313 frames, and the six lines take about
        // 30 seconds before the menu.
        if(time>CHANGE_TIME) {
            time=0;
            now++;
            
            if(now>=strings.length) {
                now = 0;
                // After the last line it goes to the main menu, fading out and then in.
                game.enterState(NotEvenAnEarlyAccess.MAIN_MENU, new FadeOutTransition(), new FadeInTransition());
            }
        }
        
        // Added after the check, so the frame that resets time counts from zero again.
        time+=delta;
    }
    
}
