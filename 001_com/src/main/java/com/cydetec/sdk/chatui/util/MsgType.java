/*
 * Maps the integer type codes stored on Msg to enum constants, each of which renders a message as
 * a short preview and as debug text. of() looks a code up in a SparseArray filled from values() in
 * the static initializer and falls back to UNKNOWN for any code that has no constant. Most
 * constants parse the content through MsgContentUtils into a bean. When that bean is null they
 * return an empty preview or null debug text. getDebugDescription joins the type name, the message
 * ids and a status name with the constant's own content text. The status names come from a table
 * built by reflection over MsgStatus constants.
 */
package com.cydetec.sdk.chatui.util;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.SparseArray;

import com.cydetec.crashhandle.log.Logg;
import com.cydetec.nuwa.Hack;
import com.cydetec.sdk.chatui.R;
import com.cydetec.sdk.chatui.conv.bean.BusinessFunctionMsgBean;
import com.cydetec.sdk.chatui.conv.bean.CommunityCardBean;
import com.cydetec.sdk.chatui.conv.bean.GifEmoticonMsgBean;
import com.cydetec.sdk.chatui.conv.bean.ImageSetMsgBean;
import com.cydetec.sdk.chatui.conv.bean.NewHouseMsgBean;
import com.cydetec.sdk.chatui.conv.bean.PublicCardMsgBean;
import com.cydetec.sdk.chatui.conv.bean.SecondHandHouseCardBean;
import com.cydetec.sdk.chatui.conv.bean.UrlCardBean;
import com.cydetec.sdk.chatui.init.ChatUiSdk;
import com.cydetec.sdk.common.util.StringTools;
import com.cydetec.sdk.common.util.ToastTools;
import com.cydetec.sdk.im.bean.UserSendImageBean;
import com.cydetec.sdk.im.db.wrapper.Msg;
import com.cydetec.sdk.im.param.MsgStatus;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public enum MsgType {
    /**
     * Also the fallback of of(), so it receives every message whose code matches no constant, not
     * only code 0.
     */
    UNKNOWN(0) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            // In debug builds an unrecognised type shows a toast, logs an error and then throws,
            // so the caller never gets a string back; release builds return a generic label
            // instead.
            if (ChatUiSdk.getChatUiDependency().isDebug()) {
                final String errorTips = "未知消息类型, msgType = " + msg.getMsg_type();
                ToastTools.debug(context, errorTips);
                Logg.e(TAG, errorTips);
                throw new RuntimeException(errorTips);
            } else {
                return context.getString(R.string.chatui_chat_msg_display_type_unknown);
            }
        }

        @Override
        @Nullable
        public String getDebugMsgContentDescription(@NonNull Msg msg) {
            return StringTools.format("msgType: %d, content: %s", msg.getMsg_type(), msg.getContent());
        }
    },
    /**
     * Negative codes such as this one and IMAGE's -2 are ordinary SparseArray keys; each code must
     * be distinct, because a repeated code lets the later constant overwrite the earlier one in
     * MSG_TYPE_MAP.
     */
    TEXT(-1) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            // Returns the raw content, which may be null, unlike the debug text below that turns
            // null into an empty string.
            return msg.getContent();
        }

        @Override
        @Nullable
        public String getDebugMsgContentDescription(@NonNull Msg msg) {
            final String content = msg.getContent();
            return content == null ? "" : content;
        }
    },
    EMOTICON_GIF(109) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            GifEmoticonMsgBean msgBean = parseMsg(msg);
            // The emoticon name is the format argument of the resource; a parse failure yields an
            // empty preview.
            return msgBean != null ? context.getString(R.string.chatui_chat_msg_display_type_gif,
                    msgBean.emoticonName) : "";
        }

        @Override
        @Nullable
        public String getDebugMsgContentDescription(@NonNull Msg msg) {
            GifEmoticonMsgBean result = parseMsg(msg);
            // Null tells getDebugDescription that parsing failed, so it substitutes the raw
            // content.
            if (result == null) {
                return null;
            } else {
                return StringTools.format("bagId: %d, id: %d, name: %s",
                        result.emoticonBagId, result.emoticonId, result.emoticonName);
            }
        }

        // Shared by both methods of this constant so the bean is parsed the same way for preview
        // and debug text.
        GifEmoticonMsgBean parseMsg(Msg msg) {
            return MsgContentUtils.getGifEmoticonMsgBean(msg);
        }
    },
    IMAGE(-2) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            // A fixed label with no parsing, so the preview stays non-empty even when the image
            // bean cannot be parsed.
            return context.getString(R.string.chatui_chat_msg_display_type_image);
        }

        @Override
        @Nullable
        public String getDebugMsgContentDescription(@NonNull Msg msg) {
            UserSendImageBean result = parseMsg(msg);
            if (result == null) {
                return null;
            } else {
                // The path comes from the Msg itself, while orig comes from the parsed bean.
                return StringTools.format("path: %s, orig: %s", msg.getFile_path(), result.original);
            }
        }

        UserSendImageBean parseMsg(Msg msg) {
            return MsgContentUtils.getImageBean(msg);
        }
    },
    IMAGE_SET(211) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            ImageSetMsgBean bean = parseMsg(msg);
            // Example: a bean with three images passes 3 to the resource; a null bean or a null
            // array gives an empty preview, while an empty array still formats with 0.
            return bean == null || bean.images == null ? "" :
                    context.getString(R.string.chatui_chat_msg_display_type_image_set, bean.images.length);
        }

        @Override
        @Nullable
        public String getDebugMsgContentDescription(@NonNull Msg msg) {
            ImageSetMsgBean bean = parseMsg(msg);
            if (bean == null) {
                return null;
            }
            // Only the first image is shown; a bean with a null or empty array yields the literal
            // text rather than null, so getDebugDescription keeps it.
            if (bean.images != null && 0 < bean.images.length) {
                return StringTools.format("%d, first: %s", bean.images.length, bean.images[0]);
            } else {
                return "images null";
            }
        }

        ImageSetMsgBean parseMsg(Msg msg) {
            return MsgContentUtils.getImageSetBean(msg);
        }
    },
    PUBLIC_CARD(310) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            final PublicCardMsgBean publicCardBean = parseMsg(msg);
            if (publicCardBean != null) {
                // The title wins; the content is used only when the title is null or empty, and
                // the content may itself be null.
                if (TextUtils.isEmpty(publicCardBean.title)) {
                    return publicCardBean.content;
                } else {
                    return publicCardBean.title;
                }
            }
            return "";
        }

        @Override
        @Nullable
        public String getDebugMsgContentDescription(@NonNull Msg msg) {
            PublicCardMsgBean result = parseMsg(msg);
            if (result == null) {
                return null;
            } else {
                return StringTools.format("title: %s, url: %s, content: %s", result.title, result.url, result.content);
            }
        }

        PublicCardMsgBean parseMsg(Msg msg) {
            return MsgContentUtils.getPublicCardBean(msg);
        }
    },
    SECOND_HAND_HOUSE(1) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            SecondHandHouseCardBean bean = MsgContentUtils.getSecondHandHouseCardBean(msg);
            // The area is rounded to the nearest whole number, so 89.6 becomes 90, and the price
            // text comes from HouseUtil according to the house type.
            return bean == null ? "" :
                    context.getString(R.string.chatui_chat_msg_display_type_second_hand_house,
                            bean.houseBedroomCount, bean.houseHallCount, bean.orientation,
                            Math.round(bean.area), HouseUtil.getHousePriceDisplayString(context, bean.houseType, bean.price));
        }

        @Override
        @Nullable
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            SecondHandHouseCardBean bean = MsgContentUtils.getSecondHandHouseCardBean(msg);
            // The debug line prints the area unrounded with %f, unlike the preview.
            return bean == null ? null : StringTools.format("%s, type: %d, state: %d, %d室%d厅, %s, %fm^2, %d, code: %s, scheme: %s, img: %s",
                    bean.houseName, bean.houseType, bean.houseState,
                    bean.houseBedroomCount, bean.houseHallCount, bean.orientation, bean.area, bean.price,
                    bean.houseCode, bean.schemeUrl, bean.houseImgUrl);
        }
    },
    NEW_HOUSE(6) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            NewHouseMsgBean bean = MsgContentUtils.getNewHouseCardBean(msg);
            return bean == null ? "" :
                    context.getString(R.string.chatui_chat_msg_display_type_new_house,
                            bean.buildingName, bean.address);
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            // Skips parsing and returns raw content with null turned into an empty string, so
            // getDebugDescription never reports a parse error for this type.
            String content = msg.getContent();
            return content == null ? "" : content;
        }
    },
    URL_CARD(99) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            UrlCardBean bean = MsgContentUtils.getUrlCardBean(msg);
            return bean == null ? "" :
                    context.getString(R.string.chatui_chat_msg_display_type_url_card, bean.title);
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            UrlCardBean bean = MsgContentUtils.getUrlCardBean(msg);
            return bean == null ? null :
                    StringTools.format("title: %s, url: %s, content: %s, cover: %s",
                            bean.title, bean.url, bean.content, bean.coverUrl);
        }
    },
    SCHEDULE_CARD(5) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            // A fixed label; the content is not parsed for the preview.
            return context.getString(R.string.chatui_chat_msg_display_type_schedule_card);
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            // A null content here makes getDebugDescription append the error-parse text even
            // though nothing was parsed.
            return msg.getContent();
        }
    },
    COMMUNITY_CARD(7) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            CommunityCardBean bean = MsgContentUtils.getCommunityCardBean(msg);
            return bean == null ? "" :
                    context.getString(R.string.chatui_chat_msg_display_type_community_card,
                            bean.communityTitle);
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            return msg.getContent();
        }
    },
    BUSINESS_FUNCTION(8) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            BusinessFunctionMsgBean bean = MsgContentUtils.getBusinessFunctionBean(msg);
            // The bean's alert field is the whole preview, with no resource formatting.
            return bean == null ? "" : bean.alert;
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            return msg.getContent();
        }
    },
    // 系统自动回复
    AUTO_REPLY(105) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            // The raw content is inserted into the auto-reply resource without being parsed.
            return context.getString(R.string.chatui_chat_msg_display_type_auto_reply, msg.getContent());
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            return msg.getContent();
        }
    },
    SECRET_CARD(320) {
        @Override
        public CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg) {
            return context.getString(R.string.chatui_chat_msg_display_type_secret_card);
        }

        @Nullable
        @Override
        String getDebugMsgContentDescription(@NonNull Msg msg) {
            return msg.getContent();
        }
    };

    private static final String TAG = "MsgType";

    /**
     * The code carried on Msg; used as the key in MSG_TYPE_MAP.
     */
    private final int mMsgType;

    MsgType(int msgType) {
        mMsgType = msgType;
    }

    public int getMsgType() {
        return mMsgType;
    }

    /**
     * 获取该消息的短的提示描述
     */
    public abstract CharSequence getShortDescription(@NonNull Context context, @NonNull Msg msg);

    /**
     * 获取该消息的detail的debug提示文本
     */
    @Nullable
    abstract String getDebugMsgContentDescription(@NonNull Msg msg);

    /**
     * 获取该消息的详细的debug提示文本
     */
    @NonNull
    public String getDebugDescription(@Nullable Msg msg) {
        // Accepts null, unlike the abstract methods, and still names the constant in the result.
        if (msg == null) {
            return name() + ": msg is null";
        } else {
            String msgContent = getDebugMsgContentDescription(msg);
            if (msgContent == null) {
                msgContent = "error parse content: " + msg.getContent();
            }
            // Example: a TEXT message with id 12, local id 3 and content hi gives "TEXT: msgId:
            // 12, localMsgId: 3, " then the status text, then ", hi".
            return getCommonDebugString(name(), msg) + ", " + msgContent;
        }
    }

    /**
     * Enum static fields are initialised only after all constants are constructed, so constructors
     * must not touch this table or MSG_TYPE_MAP.
     */
    private static final SparseArray<String> DEBUG_MSG_STATUS_MAP = initDebugMsgStatusMap();

    private static SparseArray<String> initDebugMsgStatusMap() {
        final SparseArray<String> map = new SparseArray<>();
        // getFields returns only public fields, including inherited ones; fields that are not both
        // static and final are skipped below.
        final Field[] fields = MsgStatus.class.getFields();
        // The first five characters, the length of send_, are cut from each qualifying name
        // whatever they are, so a name shaped like send_x maps to x; names of five characters or
        // fewer are dropped.
        final int prefixLen = "send_".length();
        for (Field field : fields) {
            final int modifiers = field.getModifiers();
            // static final
            if ((modifiers & Modifier.STATIC) == Modifier.STATIC) {
                if ((modifiers & Modifier.FINAL) == Modifier.FINAL) {
                    final String fullName = field.getName();
                    if (fullName.length() > prefixLen) {
                        String name = fullName.substring(prefixLen);
                        try {
                            // Two constants with the same value keep only the name put last, in
                            // the order getFields returned them.
                            map.put(field.getInt(null), name);
                        } catch (IllegalAccessException e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
        }
        return map;
    }

    private static final SparseArray<MsgType> MSG_TYPE_MAP;

    static {
        final MsgType[] values = MsgType.values();
        // Sized to the number of constants, since each gets one entry.
        MSG_TYPE_MAP = new SparseArray<>(values.length);
        for (MsgType value : values) {
            MSG_TYPE_MAP.put(value.mMsgType, value);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @NonNull
    public static MsgType of(int msgType) {
        // Any unlisted code, for example 42, returns UNKNOWN rather than null, so callers need no
        // null check; UNKNOWN's preview then throws in debug builds.
        return MSG_TYPE_MAP.get(msgType, UNKNOWN);
    }

    private static String getCommonDebugString(@NonNull String msgTypeName, @NonNull Msg msg) {
        // A status with no entry falls back to its number, for example "status: 7".
        String statusName = DEBUG_MSG_STATUS_MAP.get(msg.getStatus());
        if (statusName == null) {
            statusName = "status: " + msg.getStatus();
        }
        return StringTools.format("%s: msgId: %d, localMsgId: %d, %s",
                msgTypeName, msg.getMsg_id(), msg.getLocal_msg_id(), statusName);
    }
}
