package unnamed;

import com.zhihu.matisse.engine.ImageEngine;

/**
 * The app's image engine for the picker. The picker here is the system's, which loads its own
 * thumbnails, so the engine is asked for nothing.
 */
public class PickerImageEngine implements ImageEngine {
}
