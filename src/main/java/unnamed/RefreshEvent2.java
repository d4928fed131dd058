package unnamed;

/**
 * Posted by MainActivity when a tab is shown; position is the tab's index.
 */
public class RefreshEvent2 {

    public int position;

    /**
     * Every subscriber receives this same instance, so none should change position.
     */
    public RefreshEvent2(int position) {
        this.position = position;
    }
}
