// Stand-in for the avatar-view image loader type, which no registry here serves; the app calls none of its members.
package agency.tango.android.avatarview;

public interface IImageLoader {
}
