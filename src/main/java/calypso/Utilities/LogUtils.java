package calypso.Utilities;

/** CoreUtils under the name the database copier uses. */
public class LogUtils extends CoreUtils {
}
