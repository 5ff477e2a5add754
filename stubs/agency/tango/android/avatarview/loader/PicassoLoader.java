// Stand-in for the avatar-view Picasso loader (see IImageLoader).
package agency.tango.android.avatarview.loader;

import agency.tango.android.avatarview.IImageLoader;

public class PicassoLoader implements IImageLoader {
}
