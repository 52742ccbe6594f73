/*
 * Relative request paths for the personal center, tutorials, sharing, follows, feedback, score
 * logs and browse history. The phone rebinding paths are nested in their own interface.
 */
package com.selbemex.crafter.api.contants;

/**
 * 用户模块
 */
public interface UserApi {

    String TAB_MINE_INFO = "index.php?c=User&a=getTabMineInfo";//个人中心数据
    /**
     * Only the c parameter is set, with no a action.
     */
    String USER_INFO = "index.php?c=User";
    String USER_COURSE = "index.php?c=User&a=course";// 我发布的教程
    String UP_FIELDS = "index.php?c=User&a=upFields";// 修改个人栏目
    String USER_COURSE_COLLECT = "index.php?c=User&a=courseCollect";// 收藏教程
    String USER_COURSE_COLLECT_CATEGORY = "index.php?c=User&a=collectCourse";// 教程-分类
    String USER_DELETE_COURSE = "index.php?c=User&a=deleteCourse";// 删除教程
    String UPLOAD_SHARE_SUCCESS = "/index.php?c=Lottery&a=addShare";    // 上传图片成功　次数叠加
    String USER_SHARE_SUCCESS = "index.php?c=User&a=operateTaskAction";    // 上传分享
    String USER_ADD_FLOW = "index.php?c=User&a=addGuan";    // 添加关注
    /**
     * Sets only the a parameter, with no c controller.
     */
    String USER_FEEDBACK = "index.php?a=feedback";
    String USER_GET_SCORE_LOGS = "index.php?c=user&a=getScoreLogs";
    String USER_GOODS_BROWSE_HISTORY = "index.php?c=User&a=browseHistoryRecords";//商品浏览历史

    //修改绑定手机
    interface ChangeBindMobile {
        /**
         * Nested interface fields are implicitly static, so callers reach them as
         * UserApi.ChangeBindMobile constants.
         */
        String CHANGE_BIND_MOBILE_SEND_CODE = "index.php?c=Login&a=forgetPassword";//获取验证码 复用已有的接口
        String CHANGE_BIND_MOBILE_VERIFICATION_MODE = "index.php?c=User&a=editMobile";//验证方式
        String CHANGE_BIND_MOBILE_SET_TELPHONE = "index.php?c=User&a=setTelphone";//设置手机-目标更改 复用已有接口

        //更改新的手机号----发送验证码
        String CHANGE_BIND_NEW_MOBILE_SEND_CODE = "index.php?c=Login&a=send";//手机注册发送验证码

    }
    /**
     * Declared after the nested interface, but still a top-level UserApi constant.
     */
    String USER_SGQ = "index.php?c=User&a=getCircleList";//个人中心 昨天圈子
}
