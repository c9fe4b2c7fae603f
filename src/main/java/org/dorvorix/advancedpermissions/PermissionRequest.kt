package org.dorvorix.advancedpermissions

/**
 * Представляет запрос разрешений
 */
class PermissionRequest private constructor(
    val permissions: Array<String>,
    val requestMessage: Message,
    val rationaleMessage: Message,
    val listeners: List<(isGranted: Boolean) -> Unit>
) {
    companion object {
        inline operator fun invoke(block: Builder.() -> Unit): PermissionRequest {
            val builder = Builder()

            return builder
                .apply(block)
                .build()
        }
    }

    /**
     * Используется для создания [PermissionRequest]
     */
    class Builder {
        /**
         * Запрашиваемые разрешения
         */
        var permissions: Array<String> = emptyArray()

        /**
         * Сообщение, которое выводится перед запросом разрешения
         */
        var requestMessage: Message = Message.Empty

        /**
         * Сообщение, которое выводится, если ранее пользователь запретил запрашиваемые разрешения
         */
        var rationaleMessage: Message = Message.Empty

        /**
         * Список слушателей результата запроса разрешений
         */
        private val listeners: MutableList<(isGranted: Boolean) -> Unit> = mutableListOf()

        /**
         * Сокращение для [permissions], для случаев когда запрашивается только одно разрешение
         */
        var permission: String
            get() = if (permissions.lastIndex >= 0) {
                // Returns the first permission, or an empty string when none is set.
                permissions[0]
            } else {
                ""
            }
            set(value) {
                // Replaces the whole array with just this one permission.
                permissions = arrayOf(value)
            }

        /**
         * Укрпкая запись для установки [permissions]
         *
         * @param permissions Запрашиваемые разрешения
         */
        fun permissions(vararg permissions: String): Builder {
            // Copies the vararg into a new array that replaces any earlier permissions.
            this.permissions = arrayOf(*permissions)

            return this
        }

        /**
         * Сообщение, которое выводится перед запросом разрешения
         *
         * @param requestMessage Сообщение, которое выводится перед запросом разрешения
         */
        fun requestMessage(requestMessage: Message): Builder {
            this.requestMessage = requestMessage

            return this
        }

        /**
         * Сообщение, которое выводится, если ранее пользователь запретил запрашиваемые разрешения
         *
         * @param rationaleMessage Сообщение, которое выводится, если ранее пользователь запретил запрашиваемые разрешения
         */
        fun rationaleMessage(rationaleMessage: Message): Builder {
            this.rationaleMessage = rationaleMessage

            return this
        }

        /**
         * Установка слушателя результата запроса разрешений
         *
         * @param listener Слушатель результата запроса разрешений
         */
        fun onResult(listener: (isGranted: Boolean) -> Unit): Builder {
            // Listeners accumulate, and each call adds one without replacing the earlier ones.
            listeners.add(listener)

            return this
        }

        /**
         * Установка слушателя, вызываемого при успешном выдаче разрешения
         *
         * @param listener Слушатель успешной выдачи разрешения
         */
        fun onGranted(listener: () -> Unit): Builder {
            // Wrapped so that it runs only when the result is true.
            listeners.add {
                if (it) {
                    listener()
                }
            }

            return this
        }

        /**
         * Установка слушателя, вызываемого при отклонении запроса разрешения
         *
         * @param listener Слушатель отклонения запроса разрешения
         */
        fun onDenied(listener: () -> Unit): Builder {
            // Wrapped so that it runs only when the result is false.
            listeners.add {
                if (!it) {
                    listener()
                }
            }

            return this
        }

        // Setter forms of the properties above, for callers that use the accessor names.

        @JvmName("setPermissionValue")
        fun setPermission(permission: String) {
            this.permission = permission
        }

        @JvmName("setPermissionsValue")
        fun setPermissions(permissions: Array<String>) {
            this.permissions = permissions
        }

        @JvmName("setRequestMessageValue")
        fun setRequestMessage(message: Message) {
            requestMessage = message
        }

        @JvmName("setRationaleMessageValue")
        fun setRationaleMessage(message: Message) {
            rationaleMessage = message
        }

        /**
         * Возвращает собранный [PermissionRequest] по параметрам запроса, которые были установлены конструктором
         */
        fun build(): PermissionRequest {
            // The builder's mutable list is passed without a copy, so listeners added to this
            // builder after `build` also reach the built request.
            return PermissionRequest(
                permissions = permissions,
                requestMessage = requestMessage,
                rationaleMessage = rationaleMessage,
                listeners = listeners,
            )
        }
    }
}
