package crossword;

/** Simple spinner item with an integer value and human-readable label. */
public final class OptionItem {

  public final String text;
  public final int value;

  public OptionItem(int value, String text) {
    this.text = text;
    this.value = value;
  }

  /**
   * ArrayAdapter shows toString(), so the spinner displays text while value keeps the number.
   */
  @Override
  public final String toString() {
    return text;
  }
}
