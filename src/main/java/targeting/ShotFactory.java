/*
 * Creates a new, unseen ShotRecord each time the gun's memo map needs one.
 */
package targeting;

final class ShotFactory implements IntMapper {
  private GunController gun;

  ShotFactory(GunController gun) {
    this.gun = gun;
  }

  @Override
  public final Object apply(int index) {
    return new ShotRecord((byte)0);
  }
}
