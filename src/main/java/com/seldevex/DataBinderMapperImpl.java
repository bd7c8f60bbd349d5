/*
 * Maps the six chat layouts to their data-binding classes so the data-binding runtime can build a
 * binding from an inflated view. Each layout resource ID is turned into a small local number, 1 to
 * 6, and then the view's tag is checked against the tag expected for that layout. The reverse
 * lookup goes from a tag string back to a layout ID. A single-entry table turns binding ID 0 into
 * "_all". Bindings for layouts that are not listed here come from the base-adapters mapper
 * returned by collectDependencies.
 */
package com.seldevex;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.seldevex.databinding.ActivityChatBindingImpl;
import com.seldevex.databinding.ActivityChatListBindingImpl;
import com.seldevex.databinding.ActivityChatParentNewBindingImpl;
import com.seldevex.databinding.RowChatReceiveBindingImpl;
import com.seldevex.databinding.RowChatRoomRecentBindingImpl;
import com.seldevex.databinding.RowChatSentBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {
  private static final int LAYOUT_ACTIVITYCHAT = 1;

  private static final int LAYOUT_ACTIVITYCHATLIST = 2;

  private static final int LAYOUT_ACTIVITYCHATPARENTNEW = 3;

  private static final int LAYOUT_ROWCHATRECEIVE = 4;

  private static final int LAYOUT_ROWCHATROOMRECENT = 5;

  private static final int LAYOUT_ROWCHATSENT = 6;

  /**
   * SparseIntArray returns 0 for a missing key, so the local numbers start at 1 and 0 can mean
   * "not a chat layout".
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(6);

  static {
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat, LAYOUT_ACTIVITYCHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_list, LAYOUT_ACTIVITYCHATLIST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_chat_parent_new, LAYOUT_ACTIVITYCHATPARENTNEW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chat_receive, LAYOUT_ROWCHATRECEIVE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chat_room_recent, LAYOUT_ROWCHATROOMRECENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.row_chat_sent, LAYOUT_ROWCHATSENT);
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // For example, R.layout.row_chat_sent gives 6, while a layout that is not listed gives 0, and
    // the method returns null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // The tag must be present and must equal "layout/<layout name>_0". A null tag throws
      // RuntimeException, and any other tag throws IllegalArgumentException.
      final Object tag = view.getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYCHAT: {
          if ("layout/activity_chat_0".equals(tag)) {
            return new ActivityChatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATLIST: {
          if ("layout/activity_chat_list_0".equals(tag)) {
            return new ActivityChatListBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_list is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYCHATPARENTNEW: {
          if ("layout/activity_chat_parent_new_0".equals(tag)) {
            return new ActivityChatParentNewBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_chat_parent_new is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATRECEIVE: {
          if ("layout/row_chat_receive_0".equals(tag)) {
            return new RowChatReceiveBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_receive is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATROOMRECENT: {
          if ("layout/row_chat_room_recent_0".equals(tag)) {
            return new RowChatRoomRecentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_room_recent is invalid. Received: " + tag);
        }
        case  LAYOUT_ROWCHATSENT: {
          if ("layout/row_chat_sent_0".equals(tag)) {
            return new RowChatSentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for row_chat_sent is invalid. Received: " + tag);
        }
      }
    }
    return null;
  }

  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }

  @Override
  public int getLayoutId(String tag) {
    if (tag == null) {
      return 0;
    }
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    return tmpVal == null ? 0 : tmpVal;
  }

  @Override
  public String convertBrIdToString(int localId) {
    // Only ID 0 is stored, so any other ID gives null from the SparseArray.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The base-adapters mapper is listed so the layouts it handles can also be resolved alongside
    // this one.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  private static class InnerBrLookup {
    static final SparseArray<String> sKeys = new SparseArray<String>(2);

    static {
      sKeys.put(0, "_all");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * Keyed by the same tag strings that getDataBinder compares against, so the two tables must
     * stay in step.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(6);

    static {
      sKeys.put("layout/activity_chat_0", R.layout.activity_chat);
      sKeys.put("layout/activity_chat_list_0", R.layout.activity_chat_list);
      sKeys.put("layout/activity_chat_parent_new_0", R.layout.activity_chat_parent_new);
      sKeys.put("layout/row_chat_receive_0", R.layout.row_chat_receive);
      sKeys.put("layout/row_chat_room_recent_0", R.layout.row_chat_room_recent);
      sKeys.put("layout/row_chat_sent_0", R.layout.row_chat_sent);
    }
  }
}
