package unnamed;

/** Stand-in for Matisse's IncapableCause (not served here): why a Filter refuses an item. */
public class IncapableCause {
}
