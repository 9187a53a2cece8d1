/*
 * Builds a two-level list of room types and their rooms. A RoomType header (item type 0) expands
 * or collapses its rooms when tapped. A Room (item type 1) shows just its name, or, when reserved,
 * its name with the customer's name and phone. The casts in convert rely on RoomType items
 * reporting ROOM_TYPE and Room items reporting ROOM from getItemType. Room taps go to the listener
 * passed to setOnRoomItemClickLister, if one is set.
 */
package com.jalvalin.sms.adapter;

import android.support.v7.widget.AppCompatTextView;
import android.view.View;
import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.jalvalin.sms.R;
import com.jalvalin.sms.bean.Room;
import com.jalvalin.sms.bean.RoomType;

/*
 * @文件说明：订台时，预约餐台的适配器
 */

public class RoomAdapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * Null until setOnRoomItemClickLister is called; room taps are ignored while it is null.
     */
    private OnRoomItemClickLister mOnRoomItemClickLister;

    public RoomAdapter() {
        super(null);
        // Each item type is tied to its layout here, so the ROOM_TYPE and ROOM values decide which
        // layout a row inflates.
        addItemType(ROOM_TYPE, R.layout.item_room_type);
        addItemType(ROOM, R.layout.item_room);
    }

    @Override
    protected void convert(final BaseViewHolder helper, MultiItemEntity item) {
        switch (item.getItemType()) {
            case ROOM_TYPE:
                final RoomType roomType = (RoomType) item;
                helper.setText(R.id.room_type, roomType.getTypeName());
                // The arrow points up while the header is expanded and down while it is collapsed.
                helper.setImageResource(R.id.arrow, roomType.isExpanded() ? R.drawable.ic_keyboard_arrow_up_24dp :
                        R.drawable.ic_keyboard_arrow_down_indigo_100_24dp);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time because expanding or collapsing
                        // earlier headers shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        // expand and collapse come from the base adapter; the second argument true
                        // animates the change.
                        if (roomType.isExpanded()) {
                            collapse(pos, true);
                        } else {
                            expand(pos, true);
                        }
                    }
                });
                break;
            case ROOM:
                final Room room = (Room) item;
                AppCompatTextView roomNumberTV = helper.getView(R.id.room_number);
                LinearLayout subscribeLayout = helper.getView(R.id.subscribe_layout);
                // Reserved rooms hide the plain number and show the reservation block. Both
                // visibilities are set in each branch because rows are recycled.
                if (room.isReserve()) {
                    subscribeLayout.setVisibility(View.VISIBLE);
                    roomNumberTV.setVisibility(View.GONE);
                    helper.setText(R.id.subscribe_room_number, room.getName())
                            .setText(R.id.subscribe_name, room.getCustomerName())
                            .setText(R.id.subscribe_phone, room.getCustomerPhone());
                } else {
                    subscribeLayout.setVisibility(View.GONE);
                    roomNumberTV.setVisibility(View.VISIBLE);
                    roomNumberTV.setText(room.getName());
                }

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mOnRoomItemClickLister != null)
                            mOnRoomItemClickLister.onRoomItemClick(room);
                    }
                });
                break;
        }
    }

    public void setOnRoomItemClickLister(OnRoomItemClickLister onRoomItemClickLister) {
        mOnRoomItemClickLister = onRoomItemClickLister;
    }

    public interface OnRoomItemClickLister {
        void onRoomItemClick(Room room);
    }

    /**
     * These values are both the item types returned by the entities and the view types registered
     * in the constructor, so they must match.
     */
    public static final int ROOM_TYPE = 0;
    public static final int ROOM = 1;
}
