/*
 * Switchable trigger with an integer identifier, as DialogueLocation implements.
 */
package entities;

public interface Enabled {
    
    public void enable();
    public void disable();
    public boolean isEnabled();
    public int getIdentifier();
    
}
