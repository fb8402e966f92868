/*
 * Loads user cards for a live room into two LiveData holders, one for the room's anchor and one
 * for the signed-in user. Both holders are filled through the same load call. Follow, unfollow and
 * booking requests post RxMsgBus events on success but leave the cached cards unchanged. Callers
 * bring the cached anchor card in line with updateAnchorFollowStatus and updateAnchorSubscribed.
 * Every request is disposed when the owner reaches ON_DESTROY.
 */
package com.dorredor.mine.viewmodel

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import autodispose2.AutoDispose
import autodispose2.androidx.lifecycle.AndroidLifecycleScopeProvider
import com.dorredor.http.RetrofitServiceFactory
import com.dorredor.mine.model.UserInfoDetailModel
import com.dorredor.rxmsg.RxMsgBus
import com.meal.grab.api.model.ResEntity
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Observable
import io.reactivex.rxjava3.schedulers.Schedulers

/**
 * The card of a room's anchor and the card of the signed-in user in that room, with following the anchor and booking
 * the anchor's announced live. Requests end with the owner's lifecycle.
 */
class UserInfoDetailViewModel(private val lifecycleOwner: LifecycleOwner) {

    /**
     * anchorData caches the anchor's card; it is null until the first ok reply with a result.
     */
    private val anchorData = MutableLiveData<UserInfoDetailModel>()
    private val localData = MutableLiveData<UserInfoDetailModel>()
    /**
     * The uid and room id of the last local load are remembered so that updateLocalUserAdmin can
     * reload the same card.
     */
    private var localUid = 0
    private var localRoomId = 0

    val anchorInfo: UserInfoDetailModel?
        get() = anchorData.value

    /**
     * userInfo and localUserInfo both read the same local holder.
     */
    val userInfo: UserInfoDetailModel?
        get() = localData.value

    /** The signed-in user's card, as the sender of chat messages. */
    val localUserInfo: UserInfoDetailModel?
        get() = localData.value

    /**
     * Returns false while no anchor card is loaded.
     */
    val anchorFollowStatus: Boolean
        get() = anchorData.value?.follow ?: false

    /**
     * Starts a load and returns the same holder on every call, so observers also receive later
     * reloads.
     */
    fun getAnchorInfo(uid: Int, roomId: Int): LiveData<UserInfoDetailModel>? {
        loadUserInfo(uid, roomId)
        return anchorData
    }

    fun loadUserInfo(uid: Int, roomId: Int) {
        load(uid, roomId, anchorData)
    }

    /**
     * Works like getAnchorInfo, but also remembers the ids for later local reloads.
     */
    fun getLocalUserInfo(uid: Int, roomId: Int): LiveData<UserInfoDetailModel>? {
        loadLocalUserCardInfo(uid, roomId)
        return localData
    }

    fun loadLocalUserCardInfo(uid: Int, roomId: Int) {
        localUid = uid
        localRoomId = roomId
        load(uid, roomId, localData)
    }

    /**
     * On an ok reply, posts the attention event with true. The cached anchor card is not changed
     * here.
     */
    fun addFocus(uid: Int, roomId: Int) {
        send(RetrofitServiceFactory.getGrabMealService().addFollow(uid.toLong())) {
            RxMsgBus.getInstance().postEvent("room_attention_status_change_event", true)
        }
    }

    fun cancelFocus(uid: Int, roomId: Int) {
        send(RetrofitServiceFactory.getGrabMealService().cancelFollow(uid.toLong())) {
            RxMsgBus.getInstance().postEvent("room_attention_status_change_event", false)
        }
    }

    fun subscribeLive(liveForecastId: String) {
        send(RetrofitServiceFactory.getGrabMealService().subscribeLive(liveForecastId)) {
            RxMsgBus.getInstance().postEvent("live_room_subscribe_event", true)
        }
    }

    /**
     * The card object is changed in place; assigning it back to the holder notifies observers.
     */
    fun updateAnchorFollowStatus(follow: Boolean) {
        anchorData.value?.let {
            it.follow = follow
            anchorData.value = it
        }
    }

    fun updateAnchorSubscribed(subscribed: Boolean) {
        anchorData.value?.let { info ->
            info.liveMatchForecastDTO?.let {
                it.subscribed = subscribed
                anchorData.value = info
            }
        }
    }

    /**
     * The signed-in user became a room admin (1) or is no longer one (0): the card is read again from the server.
     */
    fun updateLocalUserAdmin(admin: Int) {
        // The card is reloaded only once it has been loaded before, using the remembered ids.
        if (localData.value != null) {
            load(localUid, localRoomId, localData)
        }
    }

    /**
     * A failed request, a non-ok reply or a null result leaves the target as it was; errors are
     * only printed.
     */
    private fun load(uid: Int, roomId: Int, target: MutableLiveData<UserInfoDetailModel>) {
        RetrofitServiceFactory.getGrabMealService().getUserInfoDetail(uid, roomId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(scope()))
            .subscribe({ res ->
                if (res.isOk && res.result != null) {
                    target.value = res.result
                }
            }, { it.printStackTrace() })
    }

    /**
     * onOk runs only for an ok reply; there is no callback for failure.
     */
    private fun <T : ResEntity<*>> send(request: Observable<T>, onOk: () -> Unit) {
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .to(AutoDispose.autoDisposable(scope()))
            .subscribe({ res ->
                if (res.isOk) {
                    onOk()
                }
            }, { it.printStackTrace() })
    }

    /**
     * Each call builds a scope that disposes the subscription when the owner reaches ON_DESTROY.
     */
    private fun scope() = AndroidLifecycleScopeProvider.from(lifecycleOwner, Lifecycle.Event.ON_DESTROY)
}
