/*
 * Sets up the shared object-grid memory game for faces: the constructor fixes the game code and
 * the pool of face pictures, and all other behaviour is inherited from ObjectGridMemoryActivity.
 */
package veldenia.bestbraingames.com.veldenia;

/**
 * The face grid memory game: ObjectGridMemoryActivity's game played with faces. Its level, Width
 * and Height are the statics it inherits from ObjectGridMemoryActivity.
 */
public class GridActivity extends ObjectGridMemoryActivity {

    /**
     * Android builds an activity through this no-argument constructor before it calls onCreate, so
     * both fields are set before any lifecycle method of the superclass runs.
     */
    public GridActivity() {
        // The superclass constructor has finished before this body runs, so this value replaces
        // whatever its field initialiser set.
        gameCode = GameCodeEnums.FACE_GRID_MEMORY;
        // Sixty-four faces, eight to a row. The resource numbers have gaps (17, 20, 21, 30, 58 and
        // 62 are absent), so a face's index in this array is not its file number.
        faces = new int[]{
                R.drawable.memory_match1,R.drawable.memory_match2,R.drawable.memory_match3,R.drawable.memory_match4,R.drawable.memory_match5,R.drawable.memory_match6,R.drawable.memory_match7,R.drawable.memory_match8,
                R.drawable.memory_match9,R.drawable.memory_match10,R.drawable.memory_match11,R.drawable.memory_match12,R.drawable.memory_match13,R.drawable.memory_match14,R.drawable.memory_match15,R.drawable.memory_match16,
                R.drawable.memory_match18,R.drawable.memory_match19,R.drawable.memory_match22,R.drawable.memory_match23,R.drawable.memory_match24,R.drawable.memory_match25,R.drawable.memory_match26,R.drawable.memory_match27,
                R.drawable.memory_match28,R.drawable.memory_match29,R.drawable.memory_match31,R.drawable.memory_match32,R.drawable.memory_match33,R.drawable.memory_match34,R.drawable.memory_match35,R.drawable.memory_match36,
                R.drawable.memory_match37,R.drawable.memory_match38,R.drawable.memory_match39,R.drawable.memory_match40,R.drawable.memory_match41,R.drawable.memory_match42,R.drawable.memory_match43,R.drawable.memory_match44,
                R.drawable.memory_match45,R.drawable.memory_match46,R.drawable.memory_match47,R.drawable.memory_match48,R.drawable.memory_match49,R.drawable.memory_match50,R.drawable.memory_match51,R.drawable.memory_match52,
                R.drawable.memory_match53,R.drawable.memory_match54,R.drawable.memory_match55,R.drawable.memory_match56,R.drawable.memory_match57,R.drawable.memory_match59,R.drawable.memory_match60,R.drawable.memory_match61,
                R.drawable.memory_match63,R.drawable.memory_match64,R.drawable.memory_match65,R.drawable.memory_match66,R.drawable.memory_match67,R.drawable.memory_match68,R.drawable.memory_match69,R.drawable.memory_match70};
    }
}
