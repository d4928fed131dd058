package unnamed;

/**
 * The hidden values ZipUploadRequest reads through StringLoader. They are not carried over: no
 * text here.
 */
public class Constants {
    /**
     * Both stay null unless they are assigned before ZipUploadRequest reads them.
     */
    public static String formatTemplate;
    public static String trailerData;
}
