/*
 * Integer request ids, one constant per message kind. They are not declared in numeric order.
 * Values run from 0x01 to 0x94, with gaps at 0x16–0x18, 0x2A, 0x52–0x53, 0x5D and 0x84. No two
 * constants share a value, so check a new id against the whole list. UserParamId and SysParamId
 * number things separately and give the same names other values.
 */
package com.telnevia.lib.gimbal.protocol;

public interface RequestId {
    int GIMBAL_STATE = 0x30;
    int CAMERA_MODE = 0x31;
    int DEVICE_INFO = 0x32;
    /**
     * Per-axis settings fill the block 0x01–0x0F, with course (0x0A–0x0B) before roll (0x0C–0x0D).
     * UserParamId starts these settings at 0x07 and puts roll before course, so an id cannot be
     * reused across the two tables.
     */
    int PITCH_MOTOR_STRENGTH = 0x01;
    int ROLL_MOTOR_STRENGTH = 0x02;
    int COURSE_MOTOR_STRENGTH = 0x03;
    int JOYSTICK_PITCH_IF_REVERSE = 0x04;
    int JOYSTICK_COURSE_IF_REVERSE = 0x05;
    int JOYSTICK_PITCH_SPEED = 0x06;
    int JOYSTICK_COURSE_SPEED = 0x07;
    int PITCH_FOLLOW_DEAD_AREA = 0x08;
    int PITCH_FOLLOW_SPEED = 0x09;
    int COURSE_FOLLOW_DEAD_AREA = 0x0A;
    int COURSE_FOLLOW_SPEED = 0x0B;
    int ROLL_FOLLOW_DEAD_AREA = 0x0C;
    int ROLL_FOLLOW_SPEED = 0x0D;
    int PITCH_TIMELAPSE_PHOTOGRAPHY_SPEED = 0x0E;
    int COURSE_TIMELAPSE_PHOTOGRAPHY_SPEED = 0x0F;

    int KEYBOARD_SUPPORT_CAMERA_TYPE = 0x10;//返回支持的相机ID

    int DEVICE_NAME = 0x11;
    int KEYBOARD_WIFI_STATE = 0x12;//键盘wifi状态

    int GIMBAL_FIRMWARE_VERSION = 0x14;
    int KEYBOARD_FIRMWARE_VERSION = 0x15;
    int KEYBOARD_FIRMWARE_TYPE = 0x3A;

    int SCANED_SSID_LIST = 0x13;
    int SELECTED_WIFI_SSID = 0x3B;

    int GIMBAL_INSTALLATION_MODE = 0x19;//横装 侧装等模式切换

    int GIMBAL_VOLTAGE = 0x1A;

    int TIMING_TAKE_PHOTO = 0x1B;

    /**
     * This single id is named for both reversal and speed, alongside the four separate joystick
     * ids 0x04–0x07.
     */
    int JOYSTICK_IF_REVERSE_AND_SPEED = 0x1C;

    int TIMELAPSE_PHOTOGRAPHY_STATE = 0x1D;//延时摄影状态
    int TIMELAPSE_PHOTOGRAPHY_TOTAL_POINTS = 0x1E;//延时摄影总点数
    int TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 0x1F;//延时摄影当前点
    int TIMELAPSE_PHOTOGRAPHY_CURRENT_ANGLE = 0x20;//延时摄影当前角度
    int TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 0x21;//延时摄影角度范围
    int TIMELAPSE_PHOTOGRAPHY_PHYSICS_ANGLE = 0x22;//延时摄影点位角度
    int BLUETOOTH_FIRMWARE_VERSION = 0x23;//固件蓝牙硬件版本
    int FIRMWARE_DOWNLOAD_URL = 0x25;//固件下载地址
    int SUPPORT_CAMERA_IDS = 0x29;//支持相机列表
    int ZOOM_STATE = 0x28; //变焦
    int KEYBOARD_STOP_SEND_DATA = 0x26;//停止发送数据
    int SWITCH_APP_CAMERA = 0x27;//APP控制画面切换

    int KEY_STATE = 0x2C;
    int TIMELAPSE_PHOTOGRAPHY_ERROR = 0x2D;//延时摄影错误

    int USE_MODE = 0x37; //使用手机/相机/手柄模式

    int TAKE_PHOTO_WAIT_DURATION = 0x35;

    int CARRYING_CAPACITY = 0x3F; //负载能力返回

    int IS_SUPPORT_WIFI_UPGRADE = 0x41; //返回支持的平台
    int FIRMWARE_VERSION = 0x43; //返回固件版本信息
    int CLEAR_WIFI_CONFIG = 0x42; //清除wifi连接

    int TIMELAPSE_PHOTOGRAPHY_VARIABLE = 0x2E;//延时摄影设置除了站位点的部分

    int KEY_CLICK = 0x2F; //连续点击多次

    int CURRENT_CAMERA = 0x39;

    int FOLLOW_MODE = 0x36;//跟随模式
    int HORIZONTAL_FINE_TUNING = 0x34;
    int TAKE_PHOTO = 0x40;//单次拍照和录像等功能命令
    int RESTORE_THE_DEFAULT_SETTINGS = 0x38;
    int WIFI_PASSWORD = 0x3C;
    int SHOOTING_SCENE = 0x3D;
    int TIMELAPSE_PHOTOGRAPHY = 0x3E;

    int WIFI_UNOPENED = 0x24;

    /**
     * These WG2-prefixed ids split angle range, current point and current angle into course and
     * pitch variants at 0x44–0x49. The single-axis forms sit at 0x1F–0x21.
     */
    int WG2_COURSE_TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 0x46;
    int WG2_PITCH_TIMELAPSE_PHOTOGRAPHY_ANGLE_RANGE = 0x47;
    int WG2_COURSE_TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 0x44;
    int WG2_PITCH_TIMELAPSE_PHOTOGRAPHY_CURRENT_POINT = 0x45;
    int WG2_COURSE_TIMELAPSE_PHOTOGRAPHY_CURRENT_ANGLE = 0x48;
    int WG2_PITCH_TIMELAPSE_PHOTOGRAPHY_CURRENT_ANGLE = 0x49;
    int WIFI_UPGRADE_ERROR = 0x4A;
    int WIFI_UPGRADE_PROGRESS = 0x4B;
    int WIFI_UPGRADE_RESULT = 0x4C;
    /**
     * The per-axis system-parameter ids are course 0x4D, roll 0x4E and pitch 0x4F; pitch is
     * declared last, after 0x50 and 0x51.
     */
    int COURSE_SYSTEM_PARAMS = 0x4D;
    int ROLL_SYSTEM_PARAMS = 0x4E;
    int DEVICE_DETAIL_INFO = 0x50;


    int TRIGGER_KEY_FUNCTION = 0x51;//触发按键功能
    int PITCH_SYSTEM_PARAMS = 0x4F;
    int KEY_FUNCTION_EVENT = 0x59;//按键事件推送
    int SAVE_COMPLETE_MACHINE_PARAMS = 0x54;

    int SET_KEYBOARD_START_SEND_DATA = 0x55;//发送启动报文
    int START_WIFI_UPGRADE = 0x56;
    int STOP_WIFI_UPGRADE = 0x57;

    int ERROR = 0x58;
    /**
     * Mode-key click ids: double, triple and quadruple use 0x60–0x62, while single click is 0x65
     * and is declared near the end.
     */
    int MODE_KEY_DOUBLE_CLICK_FUNCTION = 0x60;
    int MODE_KEY_TRIPLE_CLICK_FUNCTION = 0x61;
    int MODE_KEY_QUADRUPLE_CLICK_FUNCTION = 0x62;
    int ROTATE_SPECIFIED_ANGLE = 0x5F;//指定电机角度转动
    int GIMBAL_RESET_PUSH = 0x63;//云台回中动作推送
    int GIMBAL_PROTECTION_SHUTDOWN_PUSH = 0x64;//堵转导致锁定云台推送
    int GIMBAL_WARNING_PUSH = 0x69;
    int TIMELAPSE_PHOTOGRAPHY_PATH_START = 0x5C;//开始延时摄影轨迹

    int TIMELAPSE_PHOTOGRAPHY_PATH2 = 0x6E;//开启延时摄影

    int START_OR_STOP_AUTO_SCENE_MODE = 0x6A;//开启或关闭自动场景识别模式
    int SET_DETAIL_AUTO_SCENE_MODE = 0x6B;//设置详细自动场景识别模式
    int AUTO_SCENE_MODE_PUSH = 0x6C;//自动场景识别模式推送

    int DIGITAL_CAMERA_CONTROL = 0x6D;//数字相机控制

    int TIMELAPSE_PHOTOGRAPHY_PATH_CURRENT_ANGLE = 0x5A;//延时摄影轨迹当前角度
    int TIMELAPSE_PHOTOGRAPHY_PATH_DURATION = 0x5B;//延时摄影单点时间
    int TIMELAPSE_PHOTOGRAPHY_PATH_STATUS_PUSH = 0x5E;//延时摄影轨迹状态推送

    /**
     * Values above 0x7F fit an int, but cast to a signed byte they read back negative: (byte) 0x8B
     * is 139 - 256 = -117.
     */
    int ALL_FIRMWARE_SEND_COMPLETE = 0x8B;

    int BLE_SETTING = 0x90;

    int PANORAMIC_SHOOTING = 0x6F;
    int USB_CTRL_CAMERA = 0x70;
    int VERTICAL_PHOT_MODE = 0x71;
    int SELFIE_MODE = 0x72;
    int INCEPTION_MODE = 0x73;
    int GYRO_CALIBRATION = 0x74;

    int MOTOR_STRENGTH_SELF_ADAPTION = 0x75;
    int TRIGGER_KEY2_LONG_PRESS = 0x7F;

    int KNOB_CONTROL_TYPE = 0x33;//旋钮控制类型
    int CUSTOM_MOTOR_STRENGTH = 0x2B;//自定义电机力量
    int GIMBAL_USER_PARAMS = 0x80;
    int MARK_ABC = 0x81;
    int BLUETOOTH_HEARTBEAT = 0x82;

    int WIFI_INFO = 0x83;
    int PRODUCT_INFO = 0x86;

    int IMAGE_TRANSMISSION_STATUS = 0x85;
    int TRACKING_TARGET_POINTS = 0x87;

    int VCAM_WIFI_INFO = 0x88;

    int WIFI_BLUETOOTH_ON_OFF = 0x89;

    int MOTOR_BEEP = 0x8A;

    int M_KEY_FUNCTION = 0x8D;//M键功能自定义
    int FIRMWARE_UPDATE_STATE = 0x8E;
    int SHOT_VERTICAL_HORIZONTAL = 0x8C;//拍摄两张横竖两张照片

    int AI_MODULE_POWER_SETTING = 0x8F;

    int BLE_CAMERA_SWITCH = 0x93; //BLE switch camera
    int BLE_CAMERA_CONNECT = 0x94;

    int GIMBAL_RESTART = 0x92;
    int AUTO_CENT = 0x91;
    int ROLLER_SETTING = 0x7C;
    int DIAL_WHEEL_CTRL = 0x7D;
    /**
     * The second-trigger ids are spread apart: single click 0x7B, double click 0x7E, long press
     * 0x7F.
     */
    int TRIGGER_KEY2_SINGLE_CLICK = 0x7B;
    int TRIGGER_KEY2_DOUBLE_CLICK = 0x7E;
    int USB_CAMERA_CONNECTION_STATE = 0x7A;
    /**
     * SN, CPU_ID, ACTIVE_STATUS and ACTIVE_DEVICE share 0x76–0x79 but are declared out of numeric
     * order.
     */
    int SN = 0x79;
    int CPU_ID = 0x76;
    int ACTIVE_STATUS = 0x78;
    int ACTIVE_DEVICE = 0x77;
    int APP_STATUS = 0x66;
    int GIMBAL_MODE_POWER_ON = 0x68;//记忆上次模式开机
    int MODE_KEY_SINGLE_CLICK_FUNCTION = 0x65;//模式单击功能
    int ROTATE_RELATIVE_ANGLE = 0x67;
}
