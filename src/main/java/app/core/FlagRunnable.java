/*
 * When run, sets the stored flag on the delegate that FlagOwner.delegateOf returns for the stored
 * owner.
 */
package app.core;

public final class FlagRunnable implements Runnable {
  public final boolean flag;
  public final FlagOwner owner;

  public FlagRunnable(FlagOwner owner, boolean flag) {
    this.flag = flag;
    this.owner = owner;
  }

  @Override public final void run() { FlagOwner.delegateOf(owner).setFlag(flag); }
}
