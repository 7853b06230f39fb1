/*
 * Maps layout resource ids to the ViewDataBinding classes of fourteen binding layouts, and maps
 * root tags back to layout ids. getDataBinder turns the R.layout id into a dense local id through
 * INTERNAL_LAYOUT_ID_LOOKUP, switches on that id, checks the root view's tag and constructs the
 * matching Impl. getLayoutId does the reverse through InnerLayoutIdLookup, and convertBrIdToString
 * names variable ids through InnerBrLookup. All tables are static and filled once when the class
 * loads. They must stay in step: a layout added to one needs its entry in the other, plus a case
 * in the switch.
 */
package androidx.databinding;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import cn.priravan.loc.databinding.AccountMgrActivityBindingImpl;
import cn.priravan.loc.databinding.AddFriendActivityBindingImpl;
import cn.priravan.loc.databinding.BondItemBindingImpl;
import cn.priravan.loc.databinding.FeedbackActivityBindingImpl;
import cn.priravan.loc.databinding.FriendItemBindingImpl;
import cn.priravan.loc.databinding.FriendsFragmentBindingImpl;
import cn.priravan.loc.databinding.LoginActivityBindingImpl;
import cn.priravan.loc.databinding.MainActivityBindingImpl;
import cn.priravan.loc.databinding.MsgActivityBindingImpl;
import cn.priravan.loc.databinding.MsgItemBindingImpl;
import cn.priravan.loc.databinding.MyLocationFragmentBindingImpl;
import cn.priravan.loc.databinding.PayActivityBindingImpl;
import cn.priravan.loc.databinding.SlideMenuFragmentBindingImpl;
import cn.priravan.loc.databinding.VipGoodsItemBindingImpl;

import com.sharer.location.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The mapper DataBindingUtil loads by name: it turns a layout id into the binding Impl of that
 * layout. The root of every binding layout carries the tag "layout/<name>_0", which is checked
 * before the Impl is made.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Local ids run from 1 to 14 with no gaps. 0 is kept free because SparseIntArray.get returns 0
   * for a missing key, and getDataBinder reads 0 as "not a binding layout".
   */
  private static final int LAYOUT_ACCOUNTMGRACTIVITY = 1;
  private static final int LAYOUT_ADDFRIENDACTIVITY = 2;
  private static final int LAYOUT_BONDITEM = 3;
  private static final int LAYOUT_FEEDBACKACTIVITY = 4;
  private static final int LAYOUT_FRIENDITEM = 5;
  private static final int LAYOUT_FRIENDSFRAGMENT = 6;
  private static final int LAYOUT_LOGINACTIVITY = 7;
  private static final int LAYOUT_MAINACTIVITY = 8;
  private static final int LAYOUT_MSGACTIVITY = 9;
  private static final int LAYOUT_MSGITEM = 10;
  private static final int LAYOUT_MYLOCATIONFRAGMENT = 11;
  private static final int LAYOUT_PAYACTIVITY = 12;
  private static final int LAYOUT_SLIDEMENUFRAGMENT = 13;
  private static final int LAYOUT_VIPGOODSITEM = 14;

  /**
   * R.layout ids are not constants for a switch here, so they are mapped to the local ids above.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(14);

  static {
    // Filled once in the static initialiser, before any call can read it, and never changed
    // afterwards.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.account_mgr_activity, LAYOUT_ACCOUNTMGRACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.add_friend_activity, LAYOUT_ADDFRIENDACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.bond_item, LAYOUT_BONDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.feedback_activity, LAYOUT_FEEDBACKACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.friend_item, LAYOUT_FRIENDITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.friends_fragment, LAYOUT_FRIENDSFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.login_activity, LAYOUT_LOGINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.main_activity, LAYOUT_MAINACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_activity, LAYOUT_MSGACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.msg_item, LAYOUT_MSGITEM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.my_location_fragment, LAYOUT_MYLOCATIONFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.pay_activity, LAYOUT_PAYACTIVITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.slide_menu_fragment, LAYOUT_SLIDEMENUFRAGMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.vip_goods_item, LAYOUT_VIPGOODSITEM);
  }

  /**
   * Called with the inflated root view. A layoutId outside the table gives null. A known layout
   * always either returns a new binding or throws, and never returns null.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // Example: R.layout.msg_item gives 10, so the switch takes LAYOUT_MSGITEM and, with the tag
    // "layout/msg_item_0", returns a MsgItemBindingImpl. An unknown layoutId gives 0 and skips
    // straight to return null.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if (localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be a binding layout, so ordinary layouts
      // never need one.
      final Object tag = view.getTag();
      // A binding layout whose root has no tag at all throws RuntimeException, which is a
      // different error from the IllegalArgumentException thrown for a wrong tag.
      if (tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // There is no default case: every value stored in the lookup has a case, so any value above
      // 0 ends in a return or a throw.
      switch (localizedLayoutId) {
        case LAYOUT_ACCOUNTMGRACTIVITY: {
          // Calling equals on the constant means a tag that is not a String never matches. Such a
          // tag falls through to the IllegalArgumentException, with its toString() in the message.
          if ("layout/account_mgr_activity_0".equals(tag)) {
            return new AccountMgrActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for account_mgr_activity is invalid. Received: " + tag);
        }
        case LAYOUT_ADDFRIENDACTIVITY: {
          if ("layout/add_friend_activity_0".equals(tag)) {
            return new AddFriendActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for add_friend_activity is invalid. Received: " + tag);
        }
        case LAYOUT_BONDITEM: {
          if ("layout/bond_item_0".equals(tag)) {
            return new BondItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bond_item is invalid. Received: " + tag);
        }
        case LAYOUT_FEEDBACKACTIVITY: {
          if ("layout/feedback_activity_0".equals(tag)) {
            return new FeedbackActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for feedback_activity is invalid. Received: " + tag);
        }
        case LAYOUT_FRIENDITEM: {
          if ("layout/friend_item_0".equals(tag)) {
            return new FriendItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friend_item is invalid. Received: " + tag);
        }
        case LAYOUT_FRIENDSFRAGMENT: {
          if ("layout/friends_fragment_0".equals(tag)) {
            return new FriendsFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for friends_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_LOGINACTIVITY: {
          if ("layout/login_activity_0".equals(tag)) {
            return new LoginActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for login_activity is invalid. Received: " + tag);
        }
        case LAYOUT_MAINACTIVITY: {
          if ("layout/main_activity_0".equals(tag)) {
            return new MainActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for main_activity is invalid. Received: " + tag);
        }
        case LAYOUT_MSGACTIVITY: {
          if ("layout/msg_activity_0".equals(tag)) {
            return new MsgActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_activity is invalid. Received: " + tag);
        }
        case LAYOUT_MSGITEM: {
          if ("layout/msg_item_0".equals(tag)) {
            return new MsgItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for msg_item is invalid. Received: " + tag);
        }
        case LAYOUT_MYLOCATIONFRAGMENT: {
          if ("layout/my_location_fragment_0".equals(tag)) {
            return new MyLocationFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for my_location_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_PAYACTIVITY: {
          if ("layout/pay_activity_0".equals(tag)) {
            return new PayActivityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for pay_activity is invalid. Received: " + tag);
        }
        case LAYOUT_SLIDEMENUFRAGMENT: {
          if ("layout/slide_menu_fragment_0".equals(tag)) {
            return new SlideMenuFragmentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for slide_menu_fragment is invalid. Received: " + tag);
        }
        case LAYOUT_VIPGOODSITEM: {
          if ("layout/vip_goods_item_0".equals(tag)) {
            return new VipGoodsItemBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for vip_goods_item is invalid. Received: " + tag);
        }
      }
    }
    // Reached only when layoutId is not one of the fourteen binding layouts.
    return null;
  }

  /**
   * No binding layout here has a merge root, so there is never a binding over several views.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    return null;
  }

  /**
   * The inverse of the tag check: a root tag such as "layout/pay_activity_0" gives
   * R.layout.pay_activity. A null or unknown tag gives 0, the same "no layout" value the local
   * lookup uses.
   */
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
    // SparseArray.get returns null for an id outside 0 to 6, so an unknown id yields null rather
    // than an exception.
    return InnerBrLookup.sKeys.get(localId);
  }

  @Override
  public List<DataBinderMapper> collectDependencies() {
    // An empty, freshly made list: this mapper delegates to no other mapper.
    return new ArrayList<DataBinderMapper>(0);
  }

  private static class InnerBrLookup {
    /**
     * The variable ids the Impls pass to setVariable and notifyPropertyChanged. One id per name,
     * except that VipGoodsItemBindingImpl also takes its payViewModel under 5, the id of
     * viewModel; it has no viewModel variable, so the two never meet in one binding.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(7);

    static {
      // Id 0 stands for a change to all properties when passed to notifyPropertyChanged. Ids 1 to
      // 6 each name one variable.
      sKeys.put(0, "_all");
      sKeys.put(1, "observed");
      sKeys.put(2, "friend");
      sKeys.put(3, "goods");
      sKeys.put(4, "item");
      sKeys.put(5, "viewModel");
      sKeys.put(6, "vm");
    }
  }

  private static class InnerLayoutIdLookup {
    /**
     * The keys are the exact tag strings getDataBinder compares against, so both places must spell
     * each layout the same way.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(14);

    static {
      sKeys.put("layout/account_mgr_activity_0", R.layout.account_mgr_activity);
      sKeys.put("layout/add_friend_activity_0", R.layout.add_friend_activity);
      sKeys.put("layout/bond_item_0", R.layout.bond_item);
      sKeys.put("layout/feedback_activity_0", R.layout.feedback_activity);
      sKeys.put("layout/friend_item_0", R.layout.friend_item);
      sKeys.put("layout/friends_fragment_0", R.layout.friends_fragment);
      sKeys.put("layout/login_activity_0", R.layout.login_activity);
      sKeys.put("layout/main_activity_0", R.layout.main_activity);
      sKeys.put("layout/msg_activity_0", R.layout.msg_activity);
      sKeys.put("layout/msg_item_0", R.layout.msg_item);
      sKeys.put("layout/my_location_fragment_0", R.layout.my_location_fragment);
      sKeys.put("layout/pay_activity_0", R.layout.pay_activity);
      sKeys.put("layout/slide_menu_fragment_0", R.layout.slide_menu_fragment);
      sKeys.put("layout/vip_goods_item_0", R.layout.vip_goods_item);
    }
  }
}
