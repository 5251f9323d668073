package crossword;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Random;

/**
 * The keyboard under the board. Modes 0 (Fácil) and 1 (Normal) show the keys of the selected
 * word in 2 rows of 5 letters, with the erase and menu keys in a sixth column. Mode 2 (Difícil)
 * shows the whole keyboard.
 */
public final class BoardView {

  /** Mode 2's keys, one row each. '<' erases and '=' is the menu key. */
  public static final String[] keyboard = { "QWERTYUIOP", "ASDFGHJKLÇ", "ZXCVBNM<<=" };
  /** Every letter the word database uses. */
  public static final String letters = "ABCDEFGHIJKLMNOPQRSTUVWXYZÇ";

  public final int mode;
  public final Bitmap tileBitmap;
  public final Bitmap specialBitmap;
  public final Bitmap endBitmap;
  public final CrosswordBoard board;
  public final Random random = new Random();
  public boolean won = false;
  public boolean surrendered = false;
  public String message = "";
  public int rows;
  public int cols;
  public int touchRow = -1;
  public int touchCol = -1;

  public BoardView(int mode, Bitmap tileBitmap, Bitmap specialBitmap, Bitmap endBitmap, CrosswordBoard board) {
    this.mode = mode;
    this.tileBitmap = tileBitmap;
    this.specialBitmap = specialBitmap;
    this.endBitmap = endBitmap;
    this.board = board;
    this.rows = mode == 2 ? keyboard.length : 2;
    this.cols = mode == 2 ? keyboard[0].length() : 6;
  }

  /**
   * Sets the keys for word: its own letters, on Normal with random other letters up to ten keys,
   * in shuffled order.
   */
  public final void showWord(String word) {
    ArrayList<Character> keys = new ArrayList<>();
    for (char c : word.toCharArray()) {
      keys.add(c);
    }
    while (mode == 1 && keys.size() < 10) {
      char c = letters.charAt(random.nextInt(letters.length()));
      if (word.indexOf(c) < 0) {
        keys.add(c);
      }
    }
    Collections.shuffle(keys, random);
    StringBuilder keyText = new StringBuilder();
    for (char c : keys) {
      keyText.append(c);
    }
    message = keyText.toString();
  }
}
