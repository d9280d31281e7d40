/*
 * Callback holding one no-argument action run by game events.
 */
package entities;

public interface EventLauncher {
   void launchEvent();
   
}
