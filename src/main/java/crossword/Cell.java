package crossword;

/** A single cell of the crossword grid. */
public final class Cell {

  public char letter;
  public char guess;
  public boolean filled;
  public boolean marked;

  public Cell() {
    letter = '$'; // Empty cell marker
    guess = ' ';
    filled = false;
    marked = false;
  }

  /**
   * Builds a filled cell holding presetLetter; the guess stays blank and marked stays false.
   */
  public Cell(char presetLetter) {
    letter = '$';
    guess = ' ';
    filled = false;
    marked = false;
    letter = presetLetter;
    filled = true;
  }

}
