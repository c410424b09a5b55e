package com.facebook.a;

import com.facebook.internal.z;

import java.io.Serializable;

class a implements Serializable {
  private static final long serialVersionUID = 1L;
  private final String c;
  private final String d;

  public a(String first, String second) {
    this.c = z.y(first) ? null : first;
    this.d = second;
  }

  /**
   * Serialization writes b_2 in place of this class. b_2 rebuilds the pair through the
   * constructor, so the first value's check runs again on load.
   */
  private Object writeReplace() {
    return new b_2(c, d);
  }

  public String a() {
    return c;
  }

  public String b() {
    return d;
  }

  @Override
  public boolean equals(Object obj) {
    if (!(obj instanceof a)) {
      return false;
    }
    a that = (a) obj;
    return (z.b(that.c, c) && z.b(that.d, d));
  }

  @Override
  public int hashCode() {
    // A null value adds 0 to the hash. Two equal strings cancel out under XOR and give 0.
    return (c == null ? 0 : c.hashCode()) ^
        (d == null ? 0 : d.hashCode());
  }

  // Serialized stand-in; turned back into the pair by readResolve.
  static class b_2 implements Serializable {
    /**
     * This value must stay the same, or previously stored pairs no longer deserialize.
     */
    private static final long serialVersionUID = -2488473066578201069L;
    private final String c;
    private final String d;

    b_2(String first, String second) {
      this.c = first;
      this.d = second;
    }

    private Object readResolve() {
      return new a(c, d);
    }
  }
}
