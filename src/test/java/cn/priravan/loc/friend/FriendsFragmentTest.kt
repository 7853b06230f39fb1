/*
 * Checks the friends tab of MainActivity. Opening the screen and tapping the tab again each make
 * the backend record an upload request for the friend. The grid lists the friend, the user and an
 * empty add cell, and clicks on these cells open the matching screens.
 */
package cn.priravan.loc.friend

import androidx.databinding.DataBindingUtil
import cn.priravan.loc.TestSupport
import cn.priravan.loc.data.entity.ObserverObserved
import cn.priravan.loc.databinding.FriendItemBinding
import cn.priravan.loc.support.Navigator
import cn.priravan.loc.ui.add.AddFriendActivity
import cn.priravan.loc.ui.friend.FriendsFragment
import cn.priravan.loc.ui.location.FriendLocationActivity
import cn.priravan.loc.ui.main.MainActivity
import com.tencent.mmkv.MMKV
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import kotlin.random.Random

@RunWith(RobolectricTestRunner::class)
class FriendsFragmentTest {
    @Test
    fun gridOfFriendsAsksThemToUploadAndOpensScreens() {
        MMKV.defaultMMKV().clearAll()
        val backend = TestSupport.backend
        // Random eight-digit suffixes keep these numbers apart from the users that other tests
        // create.
        val me = "136" + Random.nextInt(10000000, 99999999)
        val friend = "135" + Random.nextInt(10000000, 99999999)
        backend.login(friend); val friendId = backend.userId(friend)
        val myId = TestSupport.login(me)
        backend.bind(me, friend)
        // Bonding the user to itself adds the user's own cell to the grid.
        backend.bind(me, me)
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val tab = main.supportFragmentManager.fragments.filterIsInstance<FriendsFragment>()[0]
        TestSupport.idleUntil { backend.uploadRequests().contains(friendId) }
        val asked = backend.uploadRequests().size
        main.binding.tvFriendsTab.performClick()
        TestSupport.idleUntil { backend.uploadRequests().size > asked }
        // Gives any other request time to arrive, so the check below also shows that no request
        // was made for the user's own id.
        Thread.sleep(200); ShadowLooper.idleMainLooper()
        assertEquals(listOf(friendId), backend.uploadRequests().drop(asked))
        val grid = tab.binding.recyclerView
        val cells = (0 until grid.childCount).map { DataBindingUtil.getBinding<FriendItemBinding>(grid.getChildAt(it))!! }
        // The third cell's friend has no observed id; clicking that cell opens AddFriendActivity.
        assertEquals(listOf(friendId, myId, null), cells.map { it.friend!!.observedId })

        cells.last().usernameGroup.performClick()
        assertEquals(AddFriendActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
        cells.first().placeholderGroup.performClick()
        val opened = shadowOf(main).nextStartedActivity
        assertEquals(FriendLocationActivity::class.java.name, opened.component!!.className)
        // The location screen receives the tapped friend's ObserverObserved as a serializable
        // extra.
        assertEquals(friendId, (opened.getSerializableExtra(Navigator.KEY_OBSERVER_OBSERVED) as ObserverObserved).observedId)
    }
}
