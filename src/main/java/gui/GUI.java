/*
 * Singleton HUD coordinator: it keeps the game state, container and player, draws the inventory,
 * dialogue box and health bars when asked, and as a Slick KeyListener turns key presses into
 * dialogue and inventory actions. init must run before the draw methods and initDialogue, because
 * they use the container, player and bar it sets up. Keys act only in the matching GameState:
 * Escape closes a dialogue, Space advances it and closes it after the last line, and Tab closes
 * the inventory.
 */
package gui;

import entities.Player;

import java.util.logging.Level;
import java.util.logging.Logger;

import org.newdawn.slick.GameContainer;
import org.newdawn.slick.Graphics;
import org.newdawn.slick.Input;
import org.newdawn.slick.KeyListener;
import org.newdawn.slick.SlickException;

import states.GameState;

public class GUI implements KeyListener{
    
    private static GUI gui = new GUI();
    private DialogueGUI dialogueGUI = DialogueGUI.getDialogueGUI();
    private InventaryGUI inventaryGUI = null;
    private GameContainer container = null;
    private Player player = null;
    private HealthBar playerHealthBar;
    private HealthBar enemyHealthBar;
    /**
     * Returned by isAcceptingInput; the constructor sets it to true, so the listener receives key
     * events.
     */
    private boolean enabled;
    private GameState gameState;
    private Input input;
    private int width;
    private int height;
    
    private GUI(){
        gui = this;
        enabled = true;
    }
    
    public void init(GameState gameState, GameContainer container, Player player){
        this.player = player;
        this.gameState = gameState;
        this.container = container;
        inventaryGUI = InventaryGUI.getInventaryGUI();
        // The inventory screen is sized to the whole window.
        inventaryGUI.init(container.getWidth(), container.getHeight(), player, gameState, container);
        try {
            // The bar sits at (100, 0) and is 170 × 65, starting at the player's current health;
            // it is handed to the player so the player's code can update it.
            playerHealthBar = new HealthBar(100, 0, 170, 65, player.getMaxHealth(),player.getHealth());
            player.setHealthBar(playerHealthBar);
        } catch (SlickException ex) {
            Logger.getLogger(GUI.class.getName()).log(Level.SEVERE, null, ex);
        }
    }
    
    public static GUI getGUI(){
        return gui;
    }
    
    public void drawInventary(Graphics g){
        inventaryGUI.draw(g);
    }
    
    public void drawDialogue(Graphics g){
        dialogueGUI.render(container, g);
    }
    
    public void drawHealthBar(Graphics g){
        playerHealthBar.render(g);
        // The enemy bar is drawn only when one has been set.
        if (enemyHealthBar != null) enemyHealthBar.render(g);
    }
    
    public void initDialogue(String source, int num){
        // The player is halted before the dialogue starts. The box spans the full width and one
        // fifth of the window's height.
        player.stopAll();
        dialogueGUI.initDialogue(container.getWidth(), container.getHeight()/5, source, num);
    }
    
    @Override
    public void keyPressed(int key, char c) {
        switch(key){
            default:
                break;
            case Input.KEY_ESCAPE:
                if (gameState.getState() == GameState.DIALOGUE) 
                    gameState.closeDialogue();
                break;
            case Input.KEY_SPACE:
                if (gameState.getState() == GameState.DIALOGUE){
                    // nextLine returns true only after the last line has been passed, so the Space
                    // press after the final line closes the dialogue.
                    if (dialogueGUI.nextLine()){
                       gameState.closeDialogue();
                    }
                }
                break;
            case Input.KEY_TAB:
                if (gameState.getState() == GameState.INVENTARY){
                    gameState.closeInventary();
                }
                break;
        }
    }

    @Override
    public void keyReleased(int key, char c) {
    }

    @Override
    public void setInput(Input input) {
        this.input = input;
    }

    @Override
    public boolean isAcceptingInput() {
        return enabled;
    }

    @Override
    public void inputEnded() {
    }

    @Override
    public void inputStarted() {
    }
    
}
