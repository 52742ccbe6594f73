package cn.zenneno.load.imgutils;

/**
 * 按屏幕宽度给OSS图片地址加处理后缀；实现在 cn.zenneno.handcraftacademy.imgutils.OssImageUrlUtils
 */
public class OssImageUrlUtils extends cn.zenneno.handcraftacademy.imgutils.OssImageUrlUtils {
}
