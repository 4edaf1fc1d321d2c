/*
 * Lists the game categories, whose string value is the constant name.
 */
package veldenia.bestbraingames.com.veldenia.util;

public enum GameTypeEnum{
	 BvsB, QUICKSEARCH, MATHSKILL, MEMORY, MULTITASKING, COLOR, FOCUS;

    public String value(){
    	return name();
    }
    
    /**
     * valueOf throws for names that are not constants, case included.
     */
    public static GameTypeEnum fromValue(String v){
        return valueOf(v);
    };
   
    
}
