/*
 * UnicodeFont for GUI text. The constructors choose the TTF file and size, and one of the initFont
 * methods must then run to register glyphs and a colour effect and load them before any drawing.
 * The colour variant also adds accented Spanish letters; the other loads ASCII only, in black.
 */
package gui;

import java.awt.Color;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.SlickException;
import org.newdawn.slick.UnicodeFont;
import org.newdawn.slick.font.effects.ColorEffect;

public class GUIFont extends UnicodeFont{
    
    private UnicodeFont font;
    
    public GUIFont(int size) throws SlickException{
        // Uses the default file res\font.ttf, neither bold nor italic.
        super("res\\font.ttf", size, false, false);
    }
    
    public GUIFont(String file, int size) throws SlickException{
        super(file, size, false, false);
    }
    
    public void initFont(Color color){
        this.addAsciiGlyphs();
        // Adds glyphs beyond ASCII so that accented text, such as that read by Dialogue, can be
        // drawn.
        this.addGlyphs("áéíóúñ");
        ColorEffect fontColor = new ColorEffect(color);
        // The colour effect is added before loadGlyphs, which renders the glyphs with the effects
        // registered at that point.
        this.getEffects().add(fontColor);
        try {
            this.loadGlyphs();
        } catch (SlickException ex) {
            // On failure the error is only logged, and the font is left without loaded glyphs.
            Logger.getLogger(GUIFont.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public void initFont(){
        this.addAsciiGlyphs();
        ColorEffect fontColor = new ColorEffect(Color.BLACK);
        this.getEffects().add(fontColor);
        try {
            this.loadGlyphs();
        } catch (SlickException ex) {
            Logger.getLogger(GUIFont.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
}
