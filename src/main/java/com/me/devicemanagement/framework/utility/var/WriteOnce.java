/*
 * Holds a value assignable at most once, directly by set or lazily from a supplier on the first
 * get.
 */
package com.me.devicemanagement.framework.utility.var;

import java.util.Optional;
import java.util.function.Supplier;

public class WriteOnce<A> {

  private Optional<A> value = Optional.empty();
  private Optional<Supplier<A>> setter = Optional.empty();

  public WriteOnce() {

  }

  public WriteOnce(A value) {
    set(value);
  }

  public WriteOnce(Supplier<A> setter){
    this.setter = Optional.of(setter);
  }

  /**
   * A second assignment throws IllegalStateException; a null argument fails in Optional.of with
   * NullPointerException.
   */
  public void set(A value) {
    if (this.value.isPresent()) {
      throw new IllegalStateException("Value already set");
    }
    this.value = Optional.of(value);
  }

  public A get() {
    if(setter.isPresent() && !isSet()){
      set(setter.get().get());
    }
    // Null when nothing was set and no supplier exists.
    return value.orElse(null);
  }

  public boolean isSet() {
    return value.isPresent();
  }
}
