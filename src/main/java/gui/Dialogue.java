/*
 * Parses a dialogue script file into two static lists, speaker entries and wrapped text lines,
 * which DialogueGUI reads by index. In the file, a line starting with "!" ends a dialogue, "-"
 * starts a new speaker, and "#" carries text segments. Each time a later speaker appears after
 * text has been read, a "-" marker is inserted into the text lines so the reader knows when to
 * advance to the next speaker. The state is static and shared, so loadDialogues must run before
 * getLine or getSpeaker return anything.
 */
package gui;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;

public class Dialogue {
    
    /**
     * Wrap width, in characters, applied to every "#" text segment.
     */
    public static final int MAX_STRING_LENGTH = 30;
    public static final int DIALOGUE_SPEECH = 64;
    
    /**
     * Wrapped text lines, with "-" markers at each speaker change after the first.
     */
    private static ArrayList<String> lines = new ArrayList<String>();
    private static ArrayList<String> speakers = new ArrayList<String>();
    
    private Dialogue(){
        lines = new ArrayList<String>();
        speakers =  new ArrayList<String>();
    }
    
    /**
     * Splits text at whitespace into lines of at most maxLength characters, counting one space
     * between words. With maxLength 10, "a bb ccc dddd" gives "a bb ccc" and "dddd". Empty input
     * gives an empty list.
     */
    public static ArrayList<String> toLines(String all, int maxLength){
        ArrayList<String> lines = new ArrayList<String>();
        String[] words = all.split("\\s");
        String line = "";
        int length = 0;
        for(String w: words){
            // The +1 counts a separating space even before the first word, so a word no shorter
            // than maxLength always takes the branch below.
            if (length+w.length()+1>maxLength){
                // An overlong word is appended to the current line and the line is emitted at
                // once, so that line can exceed maxLength. With maxLength 5, "ab abcdefg" yields
                // the single line "ab abcdefg".
                if (w.length()>=maxLength){
                    if (length>0) line+=" ";
                    line+=w;
                    lines.add(line);
                    line = "";
                    length = 0;
                    continue;
                }
                lines.add(line);
                line ="";
                length = 0;
            }
            if (length>0){
                line+=" ";
                length++;
            }
            line+=w;
            length+=w.length();
        }
        // With empty input, split gives one empty word, which leaves line empty, so the result is
        // an empty list.
        if (line.length()>0) lines.add(line);
        return lines;
    }
    
    public static boolean loadDialogues(String filename, int dialog){
        // Both lists are cleared first, so a new load never mixes with the previous script.
        lines.clear();
        speakers.clear();
        // The file is read as ISO-8859-1, so accented characters come through one byte each.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(filename), "ISO-8859-1"))) {
            String line;
            String[] tokens;
            String[] speaker = null;
            int dia = 0;
            // Skip the dialogues before the requested one ("!" ends each dialogue)
            while(dialog > dia && (line = reader.readLine()) != null){
                if (line.startsWith("!")){
                    dia++;
                }
            }
            
            boolean ended = false;
            while((line = reader.readLine()) != null && !ended){
                if (line.startsWith("-")){
                    // The split limit of 2 keeps everything after the first '-'; "-P" gives
                    // speaker "P", and DialogueGUI uses only its first character.
                    speaker = line.split("-", 2);
                    speakers.add(speaker[1]);
                    // No marker is added before the first speaker, so the n-th "-" in lines pairs
                    // with speaker index n.
                    if (!lines.isEmpty()) lines.add("-");
                    continue;
                }
                if (line.startsWith("#")){
                    // "#Hello#World" splits into "", "Hello", "World"; starting at 1 skips the
                    // empty part before the leading '#'. Each segment is wrapped separately, so
                    // every segment starts a new line.
                    tokens = line.split("#");
                    for (int i = 1; i<tokens.length; ++i){
                        ArrayList<String> linesAux = toLines(tokens[i], MAX_STRING_LENGTH);
                        lines.addAll(linesAux);
                    }
                    continue;
                }
                if (line.startsWith("!")){
                    ended = true;
                    continue;
                }
            } 
        } catch(Exception e){
            // On any exception the message is printed and false is returned; the lists keep
            // whatever was read before the failure.
            System.out.println(e.getMessage());
            return false;
        }
        return true;
    }
    
    public static boolean isDialogueTextSet(){
        return !lines.isEmpty() && !speakers.isEmpty();
    }
    
    public static String getSpeaker(int n){
        // An index out of range gives null, which DialogueGUI takes as the end of the script.
        if (n>=0 && n<speakers.size()) {
            return speakers.get(n);
        }
        else return null;
    }
    
    public static String getLine(int n){
        if (n>=0 && n<lines.size()) {
            return lines.get(n);
        }
        else return null;
    }
    
    public void clearDialogueLines (){
        // The lists are cleared only when both of them hold entries.
        if (!lines.isEmpty() && !speakers.isEmpty()){
            lines.clear();
            speakers.clear();
        }
    }
}
