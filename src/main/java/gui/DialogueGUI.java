/*
 * Singleton that draws the dialogue box along the bottom of the screen: a speaker portrait scaled
 * to the box, with the current line of text centred inside it. initDialogue loads a script through
 * Dialogue and selects the first speaker and line. nextLine then steps through Dialogue.getLine,
 * switches the portrait when it meets a "-" marker, and reports true once the lines run out. The
 * portrait is mirrored on alternate speaker changes. render relies on initDialogue having selected
 * a speaker.
 */
package gui;

import java.awt.Color;
import java.util.ArrayList;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.Graphics;
import org.newdawn.slick.Image;
import org.newdawn.slick.SlickException;
import org.newdawn.slick.gui.GUIContext;
import org.newdawn.slick.util.FontUtils;

public class DialogueGUI {
    
    /**
     * Indices into the speakers list; they depend on the order of the add calls in the
     * constructor.
     */
    public static final int SOUND_BOSS = 0;
    public static final int CHIEF_BOSS = 1;
    public static final int GRAPHICS_BOSS = 2;
    public static final int PROGRAMMING_BOSSB = 3;
    public static final int PROGRAMMING_BOSSC = 4;
    public static final int NARRATOR = 5;
    public static final int PLAYER = 6;
    public static final int SECRETARY = 7;
    public static final int SELLER = 8;
    
    /**
     * Codes matched against the first character of a speaker entry in the script; selectSpeaker
     * maps each code to one of the indices above.
     */
    public static final char PLAYER_C = 'P';
    public static final char SOUND_BOSS_C = 'A';
    public static final char GRAPHICS_BOSS_C = 'D';
    public static final char PROGRAMMING_BOSSB_C = 'B';
    public static final char PROGRAMMING_BOSSC_C = 'C';
    public static final char CHIEF_BOSS_C = 'E';
    public static final char NARRATOR_C = 'N';
    public static final char SECRETARY_C = 'S';
    public static final char SELLER_C = 'V';
    
    /**
     * Created eagerly, so the portraits and the font load when the class is first used.
     */
    private static DialogueGUI instance = new DialogueGUI();
    private ArrayList<Image> speakers = new ArrayList<Image>();
    private Image currentSpeaker;
    private String currentLine;
    /**
     * Index of the current entry in Dialogue's lines; nSpeaker is the matching index into its
     * speakers.
     */
    private int nLine;
    private char nSpeaker;
    private GUIFont font;
    private boolean dialogueEnded;
    private int width;
    private int height;
    private String source;
    /**
     * Toggled on every speaker selection; while it is false, the next portrait is flipped
     * horizontally.
     */
    private boolean right;
    
    private DialogueGUI(){
        try {
            // Insertion order fixes the index each portrait is looked up by; the sixth add, for
            // example, becomes index 5, NARRATOR.
            speakers.add(new Image("res/dialogues/Dialogue1.png"));
            speakers.add(new Image("res/dialogues/Dialogue2.png"));
            speakers.add(new Image("res/dialogues/Dialogue3.png"));
            speakers.add(new Image("res/dialogues/Dialogue4.png"));
            speakers.add(new Image("res/dialogues/Dialogue5.png"));
            speakers.add(new Image("res/dialogues/Dialogue7.png"));
            speakers.add(new Image("res/dialogues/Dialogue8.png"));
            speakers.add(new Image("res/dialogues/Dialogue10.png"));
            speakers.add(new Image("res/dialogues/Dialogue9.png"));
        } catch (SlickException ex) {
            Logger.getLogger(DialogueGUI.class.getName()).log(Level.SEVERE, null, ex);
        }
        try {
            // Size 25, drawn in black; the coloured initFont variant also loads the accented
            // glyphs.
            font = new GUIFont("res/font.ttf", 25);
            font.initFont(Color.black);
        } catch (SlickException ex) {
            Logger.getLogger(DialogueGUI.class.getName()).log(Level.SEVERE, null, ex);
        }        
    }
    
    private void selectSpeaker(char c){
        Image aux = null;
        switch(c){
            // Only the listed codes select a portrait.
            default:
                break;
            case SOUND_BOSS_C:
                // A fresh scaled copy is made on each selection, so the portrait fills the current
                // width × height box.
                aux = speakers.get(SOUND_BOSS).getScaledCopy(width, height);
                break;
            case PROGRAMMING_BOSSB_C:
                aux = speakers.get(PROGRAMMING_BOSSB).getScaledCopy(width, height);
                break;
            case PROGRAMMING_BOSSC_C:
                aux = speakers.get(PROGRAMMING_BOSSC).getScaledCopy(width, height);
                break;
            case GRAPHICS_BOSS_C:
                aux = speakers.get(GRAPHICS_BOSS).getScaledCopy(width, height);
                break;
            case CHIEF_BOSS_C:
                aux = speakers.get(CHIEF_BOSS).getScaledCopy(width, height);
                break;
            case PLAYER_C:
                aux = speakers.get(PLAYER).getScaledCopy(width, height);
                break;
            case NARRATOR_C:
                aux = speakers.get(NARRATOR).getScaledCopy(width, height);
                break;
            case SECRETARY_C:
                aux = speakers.get(SECRETARY).getScaledCopy(width, height);
                break;
            case SELLER_C:
                aux = speakers.get(SELLER).getScaledCopy(width, height);
                break;
        }
        // Alternation after initDialogue: the first speaker is flipped (right goes false → true),
        // the second is not, and the third is flipped again.
        if (!right){
            aux = aux.getFlippedCopy(true, false);
            right = true;
        }
        else right = false;
        currentSpeaker = aux;
    }
    
    public static DialogueGUI getDialogueGUI(){
        return instance;
    }
    
    public void initDialogue(int width, int height, String source, int dialogue){
        this.width = width;
        this.height = height;
        for (Image img: speakers){
            img = img.getScaledCopy(width, height);
        }
        this.source = source;
        // Fills Dialogue's shared lists with dialogue number `dialogue` from the source file.
        Dialogue.loadDialogues(source,dialogue);
        dialogueEnded = false;
        // Cleared before the first speaker is chosen, so the first is always flipped and the next
        // unflipped, whatever state the previous dialogue left.
        right = false;
        String aux = Dialogue.getSpeaker(0);
        if (aux != null) selectSpeaker(aux.charAt(0));
        currentLine = Dialogue.getLine(0);
        nLine = 0;
        // Both counters start at the first entry, matching the speaker and line picked just above.
        nSpeaker = 0;
    }
    
    /**
     * Advances one line. On a "-" marker it switches speaker and recurses to fetch the line after
     * the marker. For lines ["Hi", "-", "Yo"], the first call moves to speaker 1 and shows "Yo";
     * the next call runs past the end and returns true. After the end, calls change nothing and
     * keep returning true.
     */
    public boolean nextLine(){
        if (!dialogueEnded){
            nLine++;
            String line = Dialogue.getLine(nLine);
            if (line != null){
                if (line.equals("-")){
                    nextSpeaker();
                    // The recursive call's result is not used here, but it sets dialogueEnded,
                    // which is returned below.
                    nextLine();
                }
                else{
                    currentLine = line;
                }
            }
            else {
                dialogueEnded = true;
            }
        }
        return dialogueEnded;
    }
    
    private void nextSpeaker(){
        if (!dialogueEnded){
            nSpeaker++;
            String speaker = Dialogue.getSpeaker(nSpeaker);
            if (speaker != null) selectSpeaker(speaker.charAt(0));
            else System.out.println("Error de formato de diálogo");
        }
    }
    
    public void render(GUIContext container, Graphics g){
        // The box is anchored to the bottom edge at y = screenHeight − height. With GUI's height
        // of a fifth of a 600 px screen, the box is 120 px tall at y 480, and the text sits at 480
        // + (120 − textHeight) / 2.
        currentSpeaker.draw(0, container.getHeight()-height);
        FontUtils.drawCenter(font, currentLine, 0, container.getHeight()-height+ (height-font.getHeight(currentLine))/2, width);
    }
}
