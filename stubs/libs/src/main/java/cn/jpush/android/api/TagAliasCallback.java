// Stand-in for cn.jpush.android.api.TagAliasCallback of the JPush client SDK (not served by any
// registry here). Gets the outcome of setAlias/setAliasAndTags: code 0 is success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
