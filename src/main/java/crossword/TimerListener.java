package crossword;

/** Callback interface for the game timer lifecycle. */
public interface TimerListener {

  void onTick(long elapsedTime);

  void onExitRequested();

  void onMenuRequested();

}
