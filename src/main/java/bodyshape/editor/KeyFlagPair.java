/*
 * Immutable pair of a string key and a boolean flag with value-based equality, so instances can
 * serve as keys in hash maps and sets.
 */
package bodyshape.editor;

public class KeyFlagPair
{
    public final String key;
    public final boolean flag;
    
    public KeyFlagPair(final String key, final boolean flag) {
        this.key = key;
        this.flag = flag;
    }
    
    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        // The exact class must match, so an instance of a subclass never equals a KeyFlagPair even
        // when both fields agree.
        if (o == null || KeyFlagPair.class != o.getClass()) {
            return false;
        }
        final KeyFlagPair keyFlagPair = (KeyFlagPair)o;
        if (this.flag != keyFlagPair.flag) {
            return false;
        }
        if (this.key != null) {
            if (this.key.equals(keyFlagPair.key)) {
                return true;
            }
        }
        else if (keyFlagPair.key == null) {
            return true;
        }
        return false;
    }
    
    @Override
    public int hashCode() {
        int hashCode;
        if (this.key != null) {
            hashCode = this.key.hashCode();
        }
        else {
            hashCode = 0;
        }
        // Agrees with equals: a null key hashes as 0, so (null, true) gives 1 and (null, false)
        // gives 0.
        return hashCode * 31 + (this.flag ? 1 : 0);
    }
}
